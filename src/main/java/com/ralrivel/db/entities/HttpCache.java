/*
 * greenDAO entity for one cached API response, stored under its request key with an expiry time.
 * It only stores the values; nothing in this class compares expires with the current time.
 */
package com.ralrivel.db.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

import java.util.Date;

/**
 * 接口结果缓存，表 "HTTP_CACHE"：cacheKey 为请求地址加参数，cacheValue 为服务端返回的完整 json，
 * 在 expires 之前有效。
 */
@Entity
public class HttpCache {

    @Id
    private Long id;

    /**
     * Unique puts a unique index on cacheKey, so inserting a second row with the same key fails
     * instead of creating a duplicate.
     */
    @NotNull
    @Unique
    private String cacheKey;

    @NotNull
    private String cacheValue;

    /**
     * greenDAO stores a Date as its millisecond value in an integer column.
     */
    @NotNull
    private Date expires;

    public HttpCache(Long id, String cacheKey, String cacheValue, Date expires) {
        this.id = id;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
        this.expires = expires;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheValue() {
        return cacheValue;
    }

    public void setCacheValue(String cacheValue) {
        this.cacheValue = cacheValue;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }
}
