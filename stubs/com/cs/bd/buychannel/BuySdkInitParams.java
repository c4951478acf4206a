// Stand-in for the buy-channel (attribution) SDK's start-up parameters.
package com.cs.bd.buychannel;

public class BuySdkInitParams {
    public interface IProtocal19Handler {
        void uploadProtocal19();
    }

    final Builder values;

    private BuySdkInitParams(Builder values) {
        this.values = values;
    }

    public static class Builder {
        final String productId;
        final int buyChannelFlag;
        final String afDevKey;
        final IProtocal19Handler protocol19Handler;
        final boolean debug;
        final String smallTopic;
        final String largeTopic;
        boolean apkUpload45;
        boolean upload45Immediately;
        boolean oldUserWithoutSdk;
        String oldBuyChannel;

        public Builder(String productId, int buyChannelFlag, String afDevKey, IProtocal19Handler protocol19Handler,
                       boolean debug, String smallTopic, String largeTopic) {
            this.productId = productId;
            this.buyChannelFlag = buyChannelFlag;
            this.afDevKey = afDevKey;
            this.protocol19Handler = protocol19Handler;
            this.debug = debug;
            this.smallTopic = smallTopic;
            this.largeTopic = largeTopic;
        }

        public Builder isApkUpLoad45(boolean value) {
            apkUpload45 = value;
            return this;
        }

        public Builder upLoad45Imediately(boolean value) {
            upload45Immediately = value;
            return this;
        }

        public Builder isOldUserWithoutSdk(boolean value) {
            oldUserWithoutSdk = value;
            return this;
        }

        public Builder oldBuyChannel(String value) {
            oldBuyChannel = value;
            return this;
        }

        public BuySdkInitParams build() {
            return new BuySdkInitParams(this);
        }
    }
}
