/*
 * Stand-in for the Tencent X5 browser engine's QbSdk (com.tencent.tbs, not served here). The app's
 * screens use the system WebView, so initialisation reports at once that no X5 core is loaded.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }

    /**
     * Calls onCoreInitFinished, then onViewInitFinished(false): the system WebView is used.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
