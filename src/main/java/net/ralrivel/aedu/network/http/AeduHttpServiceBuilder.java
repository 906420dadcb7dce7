/*
 * Supplies the converter that turns a raw response body into the callback's type; every builder
 * returns the same shared Gson-backed instance.
 */
package net.ralrivel.aedu.network.http;

import com.google.gson.Gson;

/**
 * HTTP 服务构建参数
 */
public class AeduHttpServiceBuilder {

    /**
     * 响应体转换器
     */
    public interface Converter {

        /**
         * 把原始响应体转换为 clazz 类型
         */
        <T> T convert(String body, Class<T> clazz) throws Exception;
    }

    /**
     * 默认转换器：String 类型直接返回响应体，其他类型用 Gson 解析
     */
    private static final Converter GSON_CONVERTER = new Converter() {
        private final Gson gson = new Gson();

        @Override
        public <T> T convert(String body, Class<T> clazz) throws Exception {
            // A String target returns the body unchanged, so plain text is never passed to Gson.
            if (clazz == String.class) {
                return clazz.cast(body);
            }
            // Malformed JSON makes Gson throw, and that exception propagates to the caller through
            // the throws clause.
            return gson.fromJson(body, clazz);
        }
    };

    /**
     * 响应体转换器
     */
    public Converter converter() {
        return GSON_CONVERTER;
    }
}
