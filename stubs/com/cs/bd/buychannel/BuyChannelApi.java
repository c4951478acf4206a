// Stand-in for the buy-channel (attribution) SDK, whose service can't be reached here.
// The attribution answer is the system property "buychannel" (a channel name; unset or empty means
// organic). Registering a listener posts it one update on the main thread ATTRIBUTION_DELAY_MS
// later, as the SDK does once attribution arrives.
package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import g.h.a.c.f_2;
import java.util.UUID;

public class BuyChannelApi {
    public static final String CHANNEL_PROPERTY = "buychannel";
    public static final long ATTRIBUTION_DELAY_MS = 3000;
    private static final String TAG = "BuyChannelApi";
    private static final String AF_ID = UUID.randomUUID().toString();

    public static void preInit(boolean mainProcess, Context context) {
        Log.i(TAG, "preInit mainProcess=" + mainProcess);
    }

    public static void init(Application application, BuySdkInitParams params) {
        Log.i(TAG, "init product=" + params.values.productId + " flag=" + params.values.buyChannelFlag
                + " oldUserWithoutSdk=" + params.values.oldUserWithoutSdk + " oldBuyChannel=" + params.values.oldBuyChannel);
    }

    public static void registerBuyChannelListener(Context context, final f_2 listener) {
        Log.i(TAG, "registerBuyChannelListener");
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> listener.a(getBuyChannelBean(context).a()), ATTRIBUTION_DELAY_MS);
    }

    public static BuyChannelBean getBuyChannelBean(Context context) {
        return new BuyChannelBean(System.getProperty(CHANNEL_PROPERTY, ""), AF_ID);
    }
}
