/*
 * Parses JSON into a given class with one shared Gson instance. Null or empty text returns null
 * instead of reaching Gson.
 */
package net.ralrivel.aedu.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson 工具，共用一个 Gson 实例
 */
public final class AeduGsonUtils {

    private static final Gson GSON = new Gson();

    private AeduGsonUtils() {
    }

    /**
     * 解析 json，json 为空时返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Whitespace-only text is not empty here, so it still goes to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }
}
