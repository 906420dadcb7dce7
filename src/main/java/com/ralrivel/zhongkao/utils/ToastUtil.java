/*
 * Shows short toasts through one application context stored by init, which callers must run first
 * with the Application because both show overloads throw otherwise. By default one Toast object is
 * reused, so a new message updates that toast's text rather than creating another. Passing true as
 * the optional flag makes a fresh toast each time.
 */
package com.ralrivel.zhongkao.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * 文件名：ToastUtil
 */


@SuppressLint("StaticFieldLeak")
public class ToastUtil {

    private static Context context = null;

    private static Toast toast = null;

    /**
     * 要在Application中初使化
     *
     * @param ctx
     */
    public static void init(Context ctx) {
        // Only an Application is accepted, so the static field never holds an Activity context.
        if (ctx == null || !(ctx instanceof Application)) {
            throw new RuntimeException("You'd better call DPToastUtil.init() in application.");
        }
        context = ctx;
    }

    /**
     * 请保证已经调用 ToastUtil.init(context)
     *
     * @param msgId
     * @param alwaysNew 为true时每次新建Toast显示，无传参则默认：false
     */
    public static void show(int msgId, boolean... alwaysNew) {
        if (context == null || !(context instanceof Application)) {
            throw new RuntimeException("HttpUntil not inited, You'd better call DPToastUtil.init() in application.");
        }
        show(context.getString(msgId), alwaysNew);
    }

    /**
     * 请保证已经调用 ToastUtil.init(context)
     *
     * @param msg
     * @param alwaysNew 为true时每次新建Toast显示，无传参则默认：false
     */
    public static void show(String msg, boolean... alwaysNew) {
        if (context == null || !(context instanceof Application)) {
            throw new RuntimeException("HttpUntil not inited, You'd better call DPToastUtil.init() in application.");
        }
        // A missing, empty or false flag takes the reuse path; only a first element of true builds
        // a new toast.
        if (alwaysNew == null || alwaysNew.length == 0 || !alwaysNew[0]) {
            // 复用同一个Toast
            if (toast == null) {
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
