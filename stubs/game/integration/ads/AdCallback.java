// Stand-in for the ads integration SDK: an ad's callbacks, each a no-op until overridden.
package game.integration.ads;

public abstract class AdCallback {
    public void onAdFailed() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdRewarded() {
    }
}
