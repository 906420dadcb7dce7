/*
 * Keeps one shared registry of activities, plus a current activity that is set separately. Callers
 * add and remove activities themselves, and isExist checks membership by identity.
 * finishAllActivity clears the current activity, finishes every registered activity from newest to
 * oldest and empties the list. Every instance method synchronizes on the single instance, so list
 * and current activity are only touched under that lock.
 */
package net.ralrivel.aedu.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity管理类
 */
public class AeduActivityManager {
    /**
     * 实例
     */
    private static AeduActivityManager instance;
    /**
     * 保存Activity的arraylist
     */
    private List<Activity> mActivityList;
    /**
     * 当前展示的activity
     */
    private Activity mCurrentActivity;

    /**
     * 获取单例实例
     *
     * @return AeduActivityManager
     */
    public synchronized static AeduActivityManager getInstance() {
        // Created lazily on first call; the static synchronized method locks the class, so only
        // one instance is ever made.
        if (instance == null) {
            instance = new AeduActivityManager();
        }
        return instance;
    }

    /**
     * 不允许实例化
     */
    private AeduActivityManager() {
        mActivityList = new ArrayList<Activity>();
    }

    /**
     * 校验activity是否存在
     */
    public synchronized boolean isExist(Activity activity) {
        boolean isExist = false;
        for (int i = 0; i < mActivityList.size(); i++) {
            // Compares by reference, so only the very same object counts as present.
            if (mActivityList.get(i) == activity) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * add an activity.
     *
     * @param activity 要压入的activity
     */
    public synchronized void addActivity(Activity activity) {
        if (null != mActivityList) {
            mActivityList.add(activity);
        }
    }

    /**
     * remove an activity.
     *
     * @param activity 要移除的activity
     */
    public synchronized void removeActivity(Activity activity) {
        if (null != mActivityList) {
            mActivityList.remove(activity);
        }
    }

    /**
     * finish all activity
     */
    public synchronized void finishAllActivity() {
        mCurrentActivity = null;
        if (null != mActivityList) {
            // Walks from the last-added entry back to the first, removing each from the list
            // before finishing it.
            for (int i = mActivityList.size() - 1; i > -1; i--) {
                Activity activity = mActivityList.get(i);
                if (activity != null) {
                    mActivityList.remove(activity);
                    try {
                        activity.finish();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            // Also drops any null entries the loop skipped.
            mActivityList.clear();
        }
    }

    /**
     * 判断activity列表是否为空
     */
    public synchronized boolean empty() {
        // Reports true when the list holds no activities.
        if (null == mActivityList || mActivityList.size() == 0) {
            return true;
        }
        return mActivityList.isEmpty();
    }

    /**
     * @return the mCurrentActivity
     */
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * @param mCurrentActivity the mCurrentActivity to set
     */
    public synchronized void setCurrentActivity(Activity mCurrentActivity) {
        // Not checked against the registered list, so the current activity may be one that was
        // never added.
        this.mCurrentActivity = mCurrentActivity;
    }
}
