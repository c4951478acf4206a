// Stand-in for the ad manager SDK: it keeps its listener and logs the calls it takes.
package app.ads.core.manager;

import android.app.Activity;
import android.util.Log;
import game.integration.ads.AdCallback;

public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();
    private AdCallback listener;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean debug) {
        Log.i(TAG, "init " + activity.getClass().getSimpleName());
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }
}
