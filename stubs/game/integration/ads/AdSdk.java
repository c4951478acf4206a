// Stand-in for the ads integration SDK (a plain ad network that always fills). Its callbacks are
// posted to the main thread; a load answers after LOAD_DELAY_MS.
package game.integration.ads;

import android.os.Handler;
import android.os.Looper;
import game.integration.ads.scene.SceneAd;

public class AdSdk {
    public static final long LOAD_DELAY_MS = 1000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static SceneAd createSceneAd(String name, int id) {
        return new SceneAd(name, id);
    }
}
