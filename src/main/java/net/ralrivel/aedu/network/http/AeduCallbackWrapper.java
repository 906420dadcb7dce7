/*
 * Adapts a raw string HTTP callback to a typed one. On success it hands the wrapped callback a
 * dynamic proxy of AeduHttpResponse, and on error it forwards the throwable unchanged. The target
 * type comes from the first generic interface declared by the wrapped callback's class. Conversion
 * uses the builder's converter. A null wrapped callback makes both methods do nothing.
 */
package net.ralrivel.aedu.network.http;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

/**
 * 回调包装器
 */
class AeduCallbackWrapper implements AeduHttpService.Callback<String> {
    /**
     * 构建参数
     */
    private final AeduHttpServiceBuilder builder;
    /**
     * 回调对象
     */
    private final AeduHttpService.Callback callback;

    /**
     * 构造器
     *
     * @param builder  构造对象
     * @param callback 回调对象
     */
    AeduCallbackWrapper(AeduHttpServiceBuilder builder, AeduHttpService.Callback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    /**
     * 成功回调
     *
     * @param response 原始响应
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final AeduHttpResponse<String> response) {
        if (null != callback) {
            callback.onSuccess((AeduHttpResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AeduHttpResponse.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Object methods such as toString or hashCode run on this handler, not
                            // on the proxy or the response.
                            if (method.getDeclaringClass() == Object.class) {
                                return method.invoke(this, args);
                            }
                            // Any method other than code, body and headers yields null.
                            Object result = null;
                            if ("code".equals(method.getName())) {
                                result = response.code();
                            } else if ("body".equals(method.getName())) {
                                // The type is resolved on each body() call. The callback's class
                                // must directly implement Callback with a concrete class argument:
                                // for Callback<User>, params[0] is User and the raw string is
                                // converted to User.
                                Type[] genType = callback.getClass().getGenericInterfaces();
                                Type[] params = ((ParameterizedType) genType[0]).getActualTypeArguments();
                                @SuppressWarnings("unchecked")
                                Class<?> clazz = (Class<?>) params[0];// 得到泛型类型
                                // 转换响应体
                                result = builder.converter().convert(response.body(), clazz);
                            } else if ("headers".equals(method.getName())) {
                                result = response.headers();
                            }
                            return result;
                        }
                    }));
        }
    }

    /**
     * 错误回调
     *
     * @param t 异常
     */
    @Override
    public void onError(Throwable t) {
        if (null != callback) {
            callback.onError(t);
        }
    }
}
