// Stand-in for the buy-channel (attribution) SDK's buy-channel report and its builder.
package g.i.a;

public class d_2 {
    int appsFlyerAppId;
    int onelinkConfigVersion;
    String buyChannel;
    String afId;
    boolean versionChanged;
    long firstStartTime;
    boolean debug;

    @Override
    public String toString() {
        return "appsFlyerAppId=" + appsFlyerAppId + " onelinkConfigVersion=" + onelinkConfigVersion
                + " buyChannel=" + buyChannel + " afId=" + afId + " versionChanged=" + versionChanged
                + " firstStartTime=" + firstStartTime + " debug=" + debug;
    }

    public static class b {
        private final d_2 info = new d_2();

        public b j(int appsFlyerAppId) {
            info.appsFlyerAppId = appsFlyerAppId;
            return this;
        }

        public b n(int onelinkConfigVersion) {
            info.onelinkConfigVersion = onelinkConfigVersion;
            return this;
        }

        public b i(String buyChannel) {
            info.buyChannel = buyChannel;
            return this;
        }

        public b o(String afId) {
            info.afId = afId;
            return this;
        }

        public b m(boolean versionChanged) {
            info.versionChanged = versionChanged;
            return this;
        }

        public b k(long firstStartTime) {
            info.firstStartTime = firstStartTime;
            return this;
        }

        public b l(boolean debug) {
            info.debug = debug;
            return this;
        }

        public d_2 h() {
            return info;
        }
    }
}
