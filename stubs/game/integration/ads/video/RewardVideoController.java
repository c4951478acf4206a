// Stand-in for the ads integration SDK's reward video: a load always fills after
// AdSdk.LOAD_DELAY_MS (a load asked for while one is under way joins it), and a shown video is
// watched to its reward and closed.
package game.integration.ads.video;

import android.app.Activity;
import android.util.Log;
import game.integration.ads.AdSdk;

public class RewardVideoController {
    public interface Callback {
        void onLoadFailed();

        void onAdClick();

        void onShowFailed();

        void onAdShow();

        void onRewarded();

        void onLoaded(boolean success);

        void onAdClose();
    }

    private static RewardVideoController instance;
    private Callback callback;
    private boolean loaded;
    private boolean loading;

    public static void init(Activity activity) {
        instance = new RewardVideoController();
    }

    public static RewardVideoController getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void loadAd() {
        Log.i("RewardVideo", "load");
        if (loading) {
            return;
        }
        loading = true;
        AdSdk.MAIN.postDelayed(() -> {
            loading = false;
            loaded = true;
            callback.onLoaded(true);
        }, AdSdk.LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdSdk.MAIN.post(() -> {
            callback.onAdShow();
            callback.onRewarded();
            callback.onAdClose();
        });
        return true;
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
