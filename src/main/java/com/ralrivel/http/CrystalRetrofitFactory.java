/*
 * Builds Retrofit service proxies for the app's API. init must run once first: it creates the
 * shared OkHttpClient, whose ApiHostInterceptor can send every request to another host, and an
 * executor that posts callbacks to the main looper. create then reuses one Retrofit per base URL
 * from a concurrent map, each wired to that client, that executor and a converter that accepts
 * only BaseResponseObj subclasses. The converter reads them strictly with a single shared Gson.
 */
package com.ralrivel.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ralrivel.http.http.BaseResponseObj;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 创建 Retrofit 接口服务：每个 baseUrl 一个 Retrofit，共用一个 OkHttpClient，回调在主线程执行。
 * <p>
 * 系统属性 {@value #API_HOST_PROPERTY}（如 http://127.0.0.1:8080）在每次请求时读取：设置后请求的
 * scheme、host、port 换成它的，path 和 query 不变；未设置时使用代码中的地址。
 */
public class CrystalRetrofitFactory {

    public static final String API_HOST_PROPERTY = "zhongkao.apiHost";

    /**
     * Date fields in responses must be text in this pattern; a single Gson instance serves all
     * converters.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * Keyed by the exact baseUrl string, so two spellings of the same address get separate
     * Retrofit instances.
     */
    private static final Map<String, Retrofit> RETROFIT_MAP = new ConcurrentHashMap<>();

    private static volatile OkHttpClient sClient;
    private static volatile Executor sCallbackExecutor;

    /**
     * 在 Application 中调用一次，之后才能 {@link #create(String, Class)}
     */
    public static synchronized void init(Context context) {
        if (sClient != null) {
            return;
        }
        // The context is used only for its main looper and is not kept.
        final Handler mainHandler = new Handler(context.getMainLooper());
        sCallbackExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        };
        // sClient is assigned after sCallbackExecutor, and both fields are volatile, so any thread
        // that sees a non-null client in create also sees the executor.
        sClient = new OkHttpClient.Builder()
                .addInterceptor(new ApiHostInterceptor())
                .build();
    }

    public static <T> T create(String baseUrl, Class<T> service) {
        if (sClient == null) {
            throw new IllegalStateException("CrystalRetrofitFactory.init(Context) has not been called");
        }
        // The get and the later put are not atomic: two threads may each build a Retrofit for a
        // new baseUrl, the later put wins, and both instances behave the same.
        Retrofit retrofit = RETROFIT_MAP.get(baseUrl);
        if (retrofit == null) {
            // Retrofit rejects a baseUrl whose path does not end with "/". Since this is the only
            // converter factory, a service method returning a type that is not a BaseResponseObj
            // subclass gets no response converter and Retrofit reports an error for it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(sClient)
                    .callbackExecutor(sCallbackExecutor)
                    .addConverterFactory(new ResponseObjConverterFactory())
                    .build();
            RETROFIT_MAP.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * 按系统属性 {@value #API_HOST_PROPERTY} 改写请求的 scheme、host 和 port
     */
    private static class ApiHostInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The property is read on every request, so setting or clearing it takes effect on the
            // next call without rebuilding the client.
            String apiHost = System.getProperty(API_HOST_PROPERTY);
            if (TextUtils.isEmpty(apiHost)) {
                return chain.proceed(request);
            }
            HttpUrl host = HttpUrl.parse(apiHost.trim());
            if (host == null) {
                // Thrown from the interceptor, the IOException fails the call, so it reaches the
                // callback as a failure.
                throw new IOException("Invalid " + API_HOST_PROPERTY + ": " + apiHost);
            }
            HttpUrl url = request.url().newBuilder()
                    .scheme(host.scheme())
                    .host(host.host())
                    .port(host.port())
                    .build();
            return chain.proceed(request.newBuilder().url(url).build());
        }
    }

    /**
     * 把响应体按 json 解析成 {@link BaseResponseObj} 的子类；{@link ResponseJsonString} 另外保存原始响应文本。
     * 响应体不是完整的 json 时抛出异常，请求走 onFailure。
     */
    private static class ResponseObjConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            // Only raw classes qualify; a parameterized type returns null, so no converter is
            // found for it.
            if (!(type instanceof Class) || !BaseResponseObj.class.isAssignableFrom((Class<?>) type)) {
                return null;
            }
            // The adapter is looked up once for each response type, not on every response.
            final TypeAdapter<?> adapter = GSON.getAdapter(TypeToken.get(type));
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    String raw;
                    try {
                        // The whole body is read into memory, and the finally block closes it even
                        // if reading fails.
                        raw = body.string();
                    } finally {
                        body.close();
                    }
                    // Unlike Gson.fromJson, a JsonReader built here stays strict, so malformed or
                    // lenient-only JSON throws.
                    JsonReader reader = new JsonReader(new StringReader(raw));
                    // An empty body throws at the first read, while a body of just null yields a
                    // null result that is returned as is.
                    Object result = adapter.read(reader);
                    // Any content after the first JSON value ends in an exception, either from
                    // peek itself or from the throw below; trailing whitespace is allowed.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                    // The stored text is the whole body with surrounding whitespace trimmed, so a
                    // body ending in a newline is kept without it.
                    if (result instanceof ResponseJsonString) {
                        ((ResponseJsonString) result).setJsonString(raw.trim());
                    }
                    return result;
                }
            };
        }
    }
}
