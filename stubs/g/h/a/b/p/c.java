// Stand-in for the ad SDK's client parameters.
package g.h.a.b.p;

public class c {
    private final String buyChannel;
    private final long firstStartTime;
    private final boolean versionChanged;
    private String afId;

    public c(String buyChannel, long firstStartTime, boolean versionChanged) {
        this.buyChannel = buyChannel;
        this.firstStartTime = firstStartTime;
        this.versionChanged = versionChanged;
    }

    public c i(String afId) {
        this.afId = afId;
        return this;
    }

    @Override
    public String toString() {
        return "buyChannel=" + buyChannel + " firstStartTime=" + firstStartTime + " versionChanged=" + versionChanged
                + " afId=" + afId;
    }
}
