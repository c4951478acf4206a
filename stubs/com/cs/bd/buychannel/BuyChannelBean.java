// Stand-in for the buy-channel (attribution) SDK's answer: the buy channel and the AppsFlyer id.
// An empty channel is an organic install.
package com.cs.bd.buychannel;

public class BuyChannelBean {
    private final String buyChannel;
    private final String afId;

    BuyChannelBean(String buyChannel, String afId) {
        this.buyChannel = buyChannel;
        this.afId = afId;
    }

    public String a() {
        return buyChannel;
    }

    public String d() {
        return afId;
    }

    public boolean e() {
        return isOrganic();
    }

    public boolean isOrganic() {
        return buyChannel.isEmpty();
    }

    public boolean isBuyUser() {
        return !isOrganic();
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public String getUserType() {
        return isOrganic() ? "organic" : "buy";
    }
}
