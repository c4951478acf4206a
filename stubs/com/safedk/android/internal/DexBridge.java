// Stand-in for SafeDK's instrumentation hook; SafeDK instruments a release build, so nothing runs here.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
