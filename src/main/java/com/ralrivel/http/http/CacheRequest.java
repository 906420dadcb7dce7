/*
 * Reads a locally cached HTTP response and turns it into a typed result. The constructor prefixes
 * the URL and builds a cache key from it and the parameters. request() then looks up the HttpCache
 * row with that key through the DAO session. It returns null when there is no row, when the entry
 * has expired, or when the stored text cannot be read as a JSON object with a "data" member.
 * Otherwise it wraps the Gson-parsed data in a Result.
 */
package com.ralrivel.http.http;

import com.ralrivel.db.DaoSessionProvider;
import com.ralrivel.db.entities.HttpCache;
import com.ralrivel.zhongkao.dao.DaoSession;
import com.ralrivel.zhongkao.dao.HttpCacheDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRequest<T> {

    private String url;
    private String cacheKey;
    private Map<String,String> paraMap;
    /**
     * This date pattern is what Gson uses to read date fields inside the cached JSON.
     */
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private Class clazz;
    private Result cacheResult;

    public CacheRequest(String url, Map<String,String> paraMap,Class<?> clazz) {
        this.paraMap = paraMap;
        this.clazz = clazz;
        // The cache key is built from this prefixed URL, so lookups only match rows stored under
        // the same prefix.
        this.url = "http://www.school.example/schoolstudentapi/"+url;
        generateCacheKey(this.url, paraMap);
    }

    //生成缓存的URL
    private void generateCacheKey(String url, Map<String,String> paraMap){

        StringBuilder urlBuilder = new StringBuilder(url);

        if(paraMap != null && paraMap.size() > 0){
            int i = 0;
            // The first parameter gets "?" and later ones get "&", in map iteration order. For
            // example, {page=1} becomes url?page=1. Values are appended as they are, without
            // encoding.
            for (String key: paraMap.keySet()) {

                urlBuilder.append(i == 0? "?" : "&");

                urlBuilder.append(key).append("=").append(paraMap.get(key));

                i++;
            }
        }
        cacheKey = urlBuilder.toString();
    }

    //从本地缓存读取结果
    public Result request(){
        return getResultFromLocalDB();
    }

    //查询本地数据库有没有数据
    private Result getResultFromLocalDB(){

        DaoSession daoSession = DaoSessionProvider.getDaoSession();

        HttpCacheDao httpCacheDao = daoSession.getHttpCacheDao();

        HttpCache result = httpCacheDao.queryBuilder().where(HttpCacheDao.Properties.CacheKey.eq(cacheKey)).unique();

        Date now = new Date();

        if(result == null){//URL地址从来未请求过
            cacheResult = null;
        }else {
            Date date = result.getExpires();

            // The entry counts as valid only while now is strictly before the expiry, so an expiry
            // equal to now is treated as expired.
            if(now.getTime() - date.getTime() < 0){//在有效期之内
                String cacheValue = result.getCacheValue();

                Object obj = null;
                try {
                    JSONObject jsonObj = new JSONObject(cacheValue);
                    // Only the "data" member is deserialized into clazz; the other members of the
                    // cached response are not used.
                    String jsonStr = jsonObj.get("data").toString();
                    obj = gson.fromJson(jsonStr, clazz);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 缓存内容无法读取时按没有缓存处理
                    cacheResult = null;
                    return cacheResult;
                }

                // A cache hit always carries CODE_GET_NO_EXPIRE, because expired and missing
                // entries return null instead.
                cacheResult = new Result(Result.CODE_GET_NO_EXPIRE, obj);
            }else {
                cacheResult = null;
            }
        }
        return cacheResult;
    }

    /**
     * Being a non-static inner class, each Result belongs to a CacheRequest, and getResult casts
     * to that request's T.
     */
    public class Result{

        public static final String CACHE_CODE_KEY = "cache_code";

        public static final String CODE_PREFIX = "cache_code_";

        public static final String CODE_NO_GET = CODE_PREFIX+"no_get";

        public static final String CODE_GET_NO_EXPIRE = CODE_PREFIX+"get_no_expire";

        public static final String CODE_GET_EXPIRE = CODE_PREFIX+"get_expire";

        private String code;

        private Object result;

        public Result(String code,Object result){
            this.code = code;
            this.result = result;
        }

        public String getCode() {
            return code;
        }

        public T getResult() {
            // The cast is unchecked, so a mismatch between clazz and T surfaces as a
            // ClassCastException where the caller uses the value.
            return result==null?null:(T)result;
        }
    }





}
