// Stand-in for the device info SDK: the user id is made once and kept in preferences.
package app.device.info;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class DeviceInfo {
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String userId = preferences.getString("user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString("user_id", userId).apply();
        }
        return userId;
    }
}
