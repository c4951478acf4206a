// Stand-in for the stats agent SDK: it logs its set-up.
package app.stats.agent;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StatsAgent {
    private static final String TAG = "StatsAgent";
    private static final StatsAgent INSTANCE = new StatsAgent();
    private boolean enabled;
    private boolean debug;

    public static void setProcess(String processName, String gameId) {
        Log.i(TAG, "setProcess " + processName + " game=" + gameId);
    }

    public static void init(Context context, Class<? extends Activity>[] activities, String appId, boolean debug) {
        Log.i(TAG, "init app=" + appId + " activities=" + activities.length);
    }

    public static StatsAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
