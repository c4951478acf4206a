// Stand-in for the ads integration SDK's scene (interstitial) ad. Its AB configuration is the
// stand-in's own: one ad every SCENE_INTERVAL_SECONDS, from level SCENE_LEVEL on.
package game.integration.ads.scene;

import android.app.Activity;
import android.util.Log;
import game.integration.ads.AbConfig;
import game.integration.ads.AbConfigListener;
import game.integration.ads.AdCallback;
import game.integration.ads.AdSdk;

public class SceneAd {
    public static final long SCENE_INTERVAL_SECONDS = 60;
    public static final int SCENE_LEVEL = 3;

    private final String name;
    private final int id;
    private AdCallback callback;
    private boolean loaded;

    public SceneAd(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public void fetchConfig(AbConfigListener listener) {
        AdSdk.MAIN.post(() -> listener.onConfigLoaded(new AbConfig(SCENE_INTERVAL_SECONDS, true, SCENE_LEVEL)));
    }

    public void load(AdCallback callback, Activity activity) {
        this.callback = callback;
        Log.i("SceneAd", "load");
        AdSdk.MAIN.postDelayed(() -> {
            loaded = true;
            callback.onAdLoaded();
        }, AdSdk.LOAD_DELAY_MS);
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        AdSdk.MAIN.post(callback::onAdClosed);
        return true;
    }
}
