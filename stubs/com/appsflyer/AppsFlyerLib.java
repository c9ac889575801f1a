// Stand-in for the install attribution SDK (no network): tracking logs the launch it would send.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static String devKey;

    public static void setAppsFlyerKey(String key) {
        devKey = key;
    }

    public static void sendTracking(Context context) {
        if (devKey == null) {
            Log.e(TAG, "no dev key set; launch of " + context.getPackageName() + " not sent");
        } else {
            Log.i(TAG, "launch of " + context.getPackageName() + " tracked with key " + devKey);
        }
    }
}
