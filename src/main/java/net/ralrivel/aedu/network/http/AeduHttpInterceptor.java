package net.ralrivel.aedu.network.http;

import java.util.Map;

/**
 * 请求参数拦截器：发送请求之前改写或补充请求参数
 */
public interface AeduHttpInterceptor {

    /**
     * @param params 请求参数，可为 null
     * @return 实际发送的请求参数
     */
    Map<String, String> intercept(Map<String, String> params);
}
