/*
 * Static logging helpers share one volatile debug flag that starts off, so nothing reaches logcat
 * until setDebugEnabled(true); calls without a tag, or d with a null tag, use a fixed default tag.
 */
package net.ralrivel.aedu.utils;

import android.util.Log;

/**
 * 日志工具：仅在开启调试时输出到 logcat，消息为 null 时输出 "null"。
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private static volatile boolean sDebugEnabled = false;

    private LogUtils() {
    }

    public static void setDebugEnabled(boolean enabled) {
        sDebugEnabled = enabled;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebugEnabled) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sDebugEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
