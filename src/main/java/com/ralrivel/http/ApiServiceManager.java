/*
 * Hands out API service instances built by CrystalRetrofitFactory and picks the base URL by
 * interface type. The one-argument form caches one instance per class in a static map:
 * IUploadFileService gets HttpConfig.uploadUrlForApp and every other class gets
 * HttpConfig.baseUrl. The two-argument form builds a fresh instance on every call.
 */
package com.ralrivel.http;

import com.ralrivel.http.http.HttpConfig;
import com.ralrivel.zhongkao.common.IUploadFileService;

import java.util.HashMap;
import java.util.Map;

public class ApiServiceManager {

    private static Map<Class, Object> serviceMap = new HashMap<>(20);

    /**
     * 获取接口服务，文件上传服务使用上传地址，其他使用接口地址，创建后缓存复用
     */
    public static <T> T getService(Class<T> serviceClass) {
        Object apiService = null;
        if (serviceMap.get(serviceClass) != null) {
            apiService = serviceMap.get(serviceClass);
        } else {
            if(serviceClass == IUploadFileService.class){
                apiService = CrystalRetrofitFactory.create(HttpConfig.uploadUrlForApp, serviceClass);
                serviceMap.put(serviceClass, apiService);
            }else {
                apiService = CrystalRetrofitFactory.create(HttpConfig.baseUrl, serviceClass);
                serviceMap.put(serviceClass, apiService);
            }
        }
        // The unchecked cast holds because each map entry is stored under the class it was created
        // for.
        return (T) apiService;
    }


    /**
     * 使用指定的 baseUrl 创建接口服务，不缓存
     */
    public static <T> T getService(String baseUrl, Class<T> serviceClass) {
        return CrystalRetrofitFactory.create(baseUrl, serviceClass);
    }
}
