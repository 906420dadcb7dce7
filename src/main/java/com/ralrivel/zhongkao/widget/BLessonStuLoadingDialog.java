/*
 * Keeps at most one loading dialog in a static field. show dismisses any previous dialog, then
 * shows a new one whose window gets a layout with an image running the loading animation at a
 * linear rate, centred on a transparent background and not cancelled by touches outside it.
 * dismiss closes and forgets the current dialog, and does nothing when none is open.
 */
package com.ralrivel.zhongkao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralrivel.zhongkao.R;

/**
 * 文件名：BLessonStuLoadingDialog
 * <p>
 *     类功能描述：加载动画
 */


public class BLessonStuLoadingDialog {

    private static android.app.AlertDialog mAlertDialog;

    /**
     * 显示loading动画
     * @param context
     */
    public static void show(Context context){
        dismiss();
        mAlertDialog = new android.app.AlertDialog.Builder(context,R.style.BLessonStuLoadingStyle).create();
        // The dialog is shown before its window content is set, because an AlertDialog installs
        // its own content when first shown and would replace the custom view.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View v = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog,null);
        ImageView loadingIv = (ImageView) v.findViewById(R.id.iv_loading);
        Animation animation = AnimationUtils.loadAnimation(context,R.anim.blesson_loading_anim);
        animation.setInterpolator(new LinearInterpolator());
        if(animation!=null){
            loadingIv.startAnimation(animation);
        }
        window.setContentView(v);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 关闭loading动画
     */
    public static void dismiss(){
        if(mAlertDialog!=null){
            /**
             * 为空的时候dimiss会报异常
             */
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

}
