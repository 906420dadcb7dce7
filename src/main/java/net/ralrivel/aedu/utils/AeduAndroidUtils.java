package net.ralrivel.aedu.utils;

import android.content.Context;

/**
 * Android 相关工具
 */
public final class AeduAndroidUtils {

    private AeduAndroidUtils() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive results: 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0, which becomes 5.
        return (int) (dp * density + 0.5f);
    }
}
