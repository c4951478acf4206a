// Stand-in for the ads integration SDK's open (splash) ad.
package game.integration.ads.openad;

import android.app.Activity;
import android.util.Log;
import game.integration.ads.AbConfig;
import game.integration.ads.AbConfigListener;
import game.integration.ads.AdCallback;
import game.integration.ads.AdSdk;
import game.integration.ads.scene.SceneAd;

public class OpenAdManager {
    private static final OpenAdManager INSTANCE = new OpenAdManager();
    private AdCallback callback;

    public static OpenAdManager getInstance() {
        return INSTANCE;
    }

    public void fetchAbConfig(AbConfigListener listener) {
        AdSdk.MAIN.post(() -> listener.onConfigLoaded(new AbConfig(SceneAd.SCENE_INTERVAL_SECONDS, true, SceneAd.SCENE_LEVEL)));
    }

    public void loadAd(AdCallback callback, Activity activity) {
        this.callback = callback;
        Log.i("OpenAd", "load");
        AdSdk.MAIN.postDelayed(callback::onAdLoaded, AdSdk.LOAD_DELAY_MS);
    }

    public void showAd() {
        Log.i("OpenAd", "show");
        AdSdk.MAIN.post(callback::onAdClosed);
    }
}
