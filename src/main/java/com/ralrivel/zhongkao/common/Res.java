/*
 * Gives static access to app resources through the context saved by init. Every getter calls
 * checkInit first and throws if init has not run.
 */
package com.ralrivel.zhongkao.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * 获取context相关资源的辅助类.
 */

public class Res {
    /**
     * Only the application context is kept, and it lives as long as the app, so the static field
     * holds no activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(@NonNull Application app) {
        sContext = app.getApplicationContext();
    }

    private static void checkInit() {
        if (sContext == null) {
            throw new RuntimeException("Res not inited");
        }
    }

    /**
     * formatArgs fill the string's format placeholders, as in String.format.
     */
    public static String getString(@StringRes int resId, Object... formatArgs) {
        checkInit();
        return sContext.getResources().getString(resId, formatArgs);
    }

    public static int getColor(@ColorRes int resId) {
        checkInit();
        return sContext.getResources().getColor(resId);
    }

    public static float getDimension(@DimenRes int resId) {
        checkInit();
        return sContext.getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        checkInit();
        return sContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Unlike getDimensionPixelSize, which rounds and keeps any nonzero size at least one pixel,
     * this method truncates. For example, 2.7 px gives 2 here and 3 there.
     */
    public static int getDimensionPixelOffset(@DimenRes int resId) {
        checkInit();
        return sContext.getResources().getDimensionPixelOffset(resId);
    }
}
