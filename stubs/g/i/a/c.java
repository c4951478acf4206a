// Stand-in for the buy-channel (attribution) SDK's reporter: it logs the report it would upload.
package g.i.a;

import android.content.Context;
import android.util.Log;

public class c {
    private static final String TAG = "BuyChannelReport";

    public static void d(Context context, d_2 info) {
        Log.i(TAG, "report " + info);
    }

    public static void f(String buyChannel, String afId) {
        Log.i(TAG, "update buyChannel=" + buyChannel + " afId=" + afId);
    }
}
