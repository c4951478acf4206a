// Stand-in for the ad SDK: it logs its start-up and client parameters, and counts active days.
package com.cs.bd.ad;

import android.content.Context;
import android.util.Log;
import g.h.a.b.p.c;
import java.util.Calendar;

public class AdSdkApi {
    private static final String TAG = "AdSdkApi";
    private static boolean logEnabled;

    public static void setEnableLog(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initSDK(Context context, String processName, String deviceId, String deviceName,
                               String productId, c params) {
        Log.i(TAG, "initSDK process=" + processName + " product=" + productId + " " + params);
    }

    public static void setClientParams(Context context, c params) {
        Log.i(TAG, "setClientParams " + params);
    }

    /** Calendar days from firstStartTime to now, the first day counting as 1. */
    public static int calculateCDays(Context context, long firstStartTime) {
        return (int) Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(firstStartTime)) / 86_400_000.0) + 1;
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
