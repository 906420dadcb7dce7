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
    public static <T> T getService(Class<T> _serviceCallBack) {
        Object _apiService = null;
        if (serviceMap.get(_serviceCallBack) != null) {
            _apiService = serviceMap.get(_serviceCallBack);
        } else {
            if(_serviceCallBack == IUploadFileService.class){
                _apiService = CrystalRetrofitFactory.create(HttpConfig.uploadUrlForApp, _serviceCallBack);
                serviceMap.put(_serviceCallBack, _apiService);
            }else {
                _apiService = CrystalRetrofitFactory.create(HttpConfig.baseUrl, _serviceCallBack);
                serviceMap.put(_serviceCallBack, _apiService);
            }
        }
        return (T) _apiService;
    }


    /**
     * 使用指定的 baseUrl 创建接口服务，不缓存
     */
    public static <T> T getService(String baseUrl, Class<T> _serviceCallBack) {
        T _apiService = CrystalRetrofitFactory.create(baseUrl, _serviceCallBack);
        return _apiService;
    }
}
