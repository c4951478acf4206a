// Stand-in for the ad SDK's device helper: ids read from the device.
package g.h.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class g_2 {
    public static String S0(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String J0(Context context) {
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }
}
