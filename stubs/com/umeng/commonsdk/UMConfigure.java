/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk, not served here): the
 * members the app calls. init logs the given values; no network is used.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i(TAG, "log enabled " + enabled);
    }
}
