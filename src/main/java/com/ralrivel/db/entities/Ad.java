/*
 * greenDAO entity holding the display bookkeeping for one ad and one user: the interval between
 * showings, the maximum and current show counts, and the time of the last showing. greenDAO maps
 * each field to a column of AD, and the nine-argument constructor sets every field in declaration
 * order.
 */
package com.ralrivel.db.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 广告展示记录，表 "AD"（见 AdDao）
 */
@Entity
public class Ad {

    /**
     * Leaving id null on insert lets SQLite assign it; with autoincrement, ids of deleted rows are
     * not handed out again.
     */
    @Id(autoincrement = true)
    @Unique
    private Long id;

    /**
     * NotNull makes the column NOT NULL, so inserting or updating an Ad whose userId is null fails
     * in the database; the same holds for adId.
     */
    @NotNull
    private String userId;

    @NotNull
    private String adId;

    /** 展示间隔 */
    private int interval;

    private int type;

    /** 最多展示次数 */
    private int maxShowCount;

    /** 已展示次数 */
    private int hasShowCount;

    /** 上次展示时间（毫秒） */
    private long lastShowTime;

    /**
     * Primitive, so it defaults to false and cannot be null; its accessors are named
     * getIsFirstShow and setIsFirstShow, not isFirstShow.
     */
    private boolean isFirstShow;

    /**
     * The parameters follow the field order, so swapping two int arguments such as maxShowCount
     * and hasShowCount compiles without complaint but stores the wrong counts.
     */
    public Ad(Long id, String userId, String adId, int interval, int type, int maxShowCount,
              int hasShowCount, long lastShowTime, boolean isFirstShow) {
        this.id = id;
        this.userId = userId;
        this.adId = adId;
        this.interval = interval;
        this.type = type;
        this.maxShowCount = maxShowCount;
        this.hasShowCount = hasShowCount;
        this.lastShowTime = lastShowTime;
        this.isFirstShow = isFirstShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public int getHasShowCount() {
        return hasShowCount;
    }

    public void setHasShowCount(int hasShowCount) {
        this.hasShowCount = hasShowCount;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public boolean getIsFirstShow() {
        return isFirstShow;
    }

    public void setIsFirstShow(boolean isFirstShow) {
        this.isFirstShow = isFirstShow;
    }
}
