package com.ralrivel.zhongkao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson工具类
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into the given type (e.g. Guava's TypeToken.getType()); the caller casts the
     * result. Null or empty input gives null.
     */
    public static Object fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
