package com.ralrivel.zhongkao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息工具类
 */
public class AndroidUtils {

    /**
     * Reads a meta-data value of the application from the manifest. aapt stores numeric-looking
     * values as Integer or Float, so any type is returned as its string form. Null when the key is
     * missing or the lookup fails.
     */
    public static String getApplicationMetadataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return null;
            }
            Object value = info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
