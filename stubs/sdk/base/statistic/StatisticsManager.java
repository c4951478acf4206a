// Stand-in for the statistics SDK: it logs each line it would upload under the tag "Statistics".
package sdk.base.statistic;

import android.content.Context;
import android.util.Log;

public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance(Context context) {
        return INSTANCE;
    }

    public void uploadStatisticData(int logId, int functionId, String data) {
        Log.i("Statistics", logId + "/" + functionId + ": " + data);
    }
}
