// Stand-in for the ads integration SDK's AB test values: every key gives the stand-in's default.
package game.integration.ads.abtest;

import android.content.Context;

public class ABTestManager {
    public static final int DEFAULT_VALUE = 1;
    private static final ABTestManager INSTANCE = new ABTestManager();

    public static ABTestManager getInstance(Context context) {
        return INSTANCE;
    }

    public String getValue(int testId, String key) {
        return String.valueOf(DEFAULT_VALUE);
    }
}
