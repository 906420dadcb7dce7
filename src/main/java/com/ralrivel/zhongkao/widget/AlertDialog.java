/*
 * Shows a message in a fixed layout with an icon container and a close button, and can dismiss
 * itself after a delay. The constructor inflates and binds the layout, and the title and
 * content-view setters are left empty so the layout cannot be swapped. setDuration stores a delay
 * that show reads to schedule a dismiss on the window's decor view.
 */
package com.ralrivel.zhongkao.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivel.zhongkao.R;

/**
 * 文件名：AlertDialog
 * <p>
 * 文件功能描述: 带超时关闭功能的Dialog
 */


public class AlertDialog extends Dialog {


    @BindView(R.id.ll_dialog_alert_top_icon_container)
    LinearLayout mAlertTopIconContainerLl;
    @BindView(R.id.iv_dialog_alert_close_btn)
    ImageView mAlertCloseBtnIv;
    @BindView(R.id.tv_dialog_alert_msg)
    TextView mAlertMsgTv;

    /**
     * Auto-dismiss delay in milliseconds; 0 or less means there is no timed dismiss.
     */
    private int mDuration = 0;

    public AlertDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_style);
        init(context);
    }

    private void init(Context context) {
        // super.setContentView is needed because the overrides below do nothing; binding must come
        // after it, since the views are looked up in that content.
        super.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_alert, null));
        ButterKnife.bind(this);
    }

    @Deprecated
    @Override
    public void setTitle(@Nullable CharSequence title) {

    }

    @Deprecated
    @Override
    public void setTitle(@StringRes int titleId) {

    }

    public void setMessage(CharSequence msg) {
        mAlertMsgTv.setText(msg);
    }

    @Deprecated
    @Override
    public void setContentView(@LayoutRes int layoutResID) {

    }

    @Deprecated
    @Override
    public void setContentView(@NonNull View view) {

    }

    @Deprecated
    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {

    }

    @OnClick(R.id.iv_dialog_alert_close_btn)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * 设置Dialog超时时间, 0为不关闭
     *
     * @param duration 关闭的超时时间(毫秒)
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void show() {
        super.show();
        // The delay is read when show runs, so setDuration must come first; for example, 3000
        // dismisses the dialog three seconds after it is shown.
        if (mDuration > 0) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, mDuration);
        }
    }
}
