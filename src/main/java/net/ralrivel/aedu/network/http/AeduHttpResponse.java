package net.ralrivel.aedu.network.http;

import java.util.Map;

/**
 * HTTP 响应。必须是接口：AeduCallbackWrapper 以动态代理实现它，
 * 代理对未知方法返回 null，因此新增方法只能返回引用类型。
 *
 * @param <T> 响应体类型
 */
public interface AeduHttpResponse<T> {

    /**
     * HTTP 状态码
     */
    int code();

    /**
     * 响应体
     */
    T body();

    /**
     * 响应头
     */
    Map<String, String> headers();
}
