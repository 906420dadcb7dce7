package net.ralrivel.aedu.network.http;

/**
 * HTTP 服务。请求结果通过 {@link Callback} 返回：原始响应体先交给 AeduCallbackWrapper，
 * 由它按回调的泛型类型转换响应体。
 */
public interface AeduHttpService {

    /**
     * 请求回调。实现类须直接实现带具体类型参数的 Callback（例如 {@code new Callback<Foo>() {...}}），
     * 且 Callback 是它的第一个接口，响应体才能转换为该类型。
     *
     * @param <T> 响应体类型
     */
    interface Callback<T> {

        /**
         * 请求成功
         *
         * @param response 响应，body() 为转换后的响应体
         */
        void onSuccess(AeduHttpResponse<T> response);

        /**
         * 请求失败
         *
         * @param t 异常
         */
        void onError(Throwable t);
    }
}
