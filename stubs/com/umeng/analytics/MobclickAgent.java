/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics, not served here): the members the app
 * calls. It logs the settings; nothing is collected or sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.d(TAG, "scenario type " + type);
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug mode " + debug);
    }

    public static void openActivityDurationTrack(boolean open) {
        Log.d(TAG, "activity duration track " + open);
    }
}
