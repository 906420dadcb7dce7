/*
 * Holds app-wide state in a private SharedPreferences file: the device id and the JSON list of
 * users who have logged in. init must run first, because the id methods call checkInit, which
 * throws otherwise. init also loads the device id, or creates one if none exists. getDeviceId
 * checks the cached field first, then the stored value. Only when both are missing does it take a
 * new id from Installation.id and save it through setDeviceId.
 */
package com.ralrivel.zhongkao.common;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrivel.zhongkao.utils.GsonUtil;
import com.ralrivel.zhongkao.utils.Installation;
import com.google.common.reflect.TypeToken;

import java.util.List;

/**
 * Bclass的一些全局信息.
 */
public class BLessonContext {

    // 手机号绑定状态
    private static final int PHONE_IS_BIND = 1;
    private static final int PHONE_NOT_BIND = 2;

    // 播放视频，是否只在wifi状态下进行的设置选项
    private static final int PLAY_VIDEO_WIFI_ONLY_DEFAULT = 0;
    /**
     * DEFAULT and ON are both 0, so the two cannot be told apart by value.
     */
    private static final int PLAY_VIDEO_WIFI_ONLY_ON = 0;
    private static final int PLAY_VIDEO_WIFI_ONLY_OFF = 1;

    private static BLessonContext mInstance = null;

    private Application mApplication = null;

    private String mDeviceId = null;
    private SharedPreferences mCrystalContextSharedPreferences = null;

    /**
     * 是否绑定手机
     */
    private int mIsPhoneBinding = -1;
    /**
     * Starts at -1, outside the 0 and 1 used by the setting constants, and the same holds for the
     * fields beside it.
     */
    private int mPlayVideoInWifiOnly = -1;
    /**
     * 是否首次登陆应用
     */
    private int isFirstLoginToApp = -1;

    private BLessonContext() {
    }

    public void init(@NonNull Application app) {
        mApplication = app;
        // MODE_PRIVATE limits this preferences file to the calling app.
        mCrystalContextSharedPreferences = app.getSharedPreferences("CrystalContextSharedPreferences", Context.MODE_PRIVATE);
        getDeviceId();
    }

    private void checkInit() {
        if (mApplication == null) {
            throw new RuntimeException("BLessonContext not inited.");
        }
    }

    public static BLessonContext getInstance() {
        if (mInstance == null) {
            synchronized (BLessonContext.class) {
                if (mInstance == null) {
                    mInstance = new BLessonContext();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置设备唯一id.
     *
     * @param deviceId deviceId
     */

    public synchronized void setDeviceId(String deviceId) {
        checkInit();
        // The field is set before the disk write, so later reads see the new id even though apply
        // writes asynchronously. A null id removes the key instead of storing null.
        mDeviceId = deviceId;
        if (deviceId == null) {
            mCrystalContextSharedPreferences.edit().remove("deviceId").apply();
        } else {
            mCrystalContextSharedPreferences.edit().putString("deviceId", deviceId).apply();
        }
    }

    /**
     * Calling setDeviceId from inside is allowed because the lock is reentrant. Concurrent first
     * calls are serialized, so only one id gets created and stored.
     */
    public synchronized String getDeviceId() {
        checkInit();
        if (mDeviceId == null) {
            mDeviceId = mCrystalContextSharedPreferences.getString("deviceId", null);
            if (mDeviceId == null) {
                setDeviceId(Installation.id(mApplication));
            }
        }
        return mDeviceId;
    }

    /**
     * Uses the preferences without checkInit, so init must have run. It returns true when no list
     * is stored; otherwise it returns whether userName is missing from the stored JSON list of users
     * who have logged in.
     */
    public boolean isFirstLogin(String userName) {
        String userNames = mCrystalContextSharedPreferences.getString("userNames", null);
        // A stored empty string is treated the same as no list.
        if (TextUtils.isEmpty(userNames)) {
            return true;
        } else {
            List<String> userNameList = (List<String>) GsonUtil.fromJson(userNames, new TypeToken<List<String>>() {
            }.getType());
            return !userNameList.contains(userName);
        }

    }

}
