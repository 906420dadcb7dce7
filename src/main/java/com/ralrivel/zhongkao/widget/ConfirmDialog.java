/*
 * Shows a message with a left and a right text button in a fixed layout that the constructor
 * inflates and binds; the title and content-view setters are empty, so that layout cannot be
 * swapped out. Each button can be given text, hidden, or handed its own click listener. Without
 * such a listener, taps go through the bound onViewClicked to a DialogInterface listener set by
 * setOnClickListener, with 1 for the left button and 0 for the right.
 */
package com.ralrivel.zhongkao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrivel.zhongkao.R;

/**
 * 文件名：ConfirmDialog
 * <p>
 * 文件功能描述: 可定制左/右按钮的Dialog
 */


public class ConfirmDialog extends Dialog {

    @BindView(R.id.tv_dialog_confirm_msg)
    TextView mConfirmMsgTv;
    @BindView(R.id.tv_dialog_confirm_left_button)
    TextView mConfirmLeftButtonTv;
    @BindView(R.id.tv_dialog_confirm_right_button)
    TextView mConfirmRightButtonTv;

    private DialogInterface.OnClickListener mOnClickListener;


    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog_common_style);
        init(context);
    }

    private void init(Context context) {
        // super.setContentView is called because this class's own overrides do nothing;
        // ButterKnife.bind then finds the views inside that content.
        super.setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_confirm, null));
        ButterKnife.bind(this);
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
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
        // 多行时增加行间距
        mConfirmMsgTv.setText(msg);
        // Text of more than one line gets extra spacing of the dp28 dimension. Single-line text
        // resets the spacing to 0 with multiplier 1, so reusing the dialog drops spacing left over
        // from an earlier long message.
        if(mConfirmMsgTv.getLineCount()>1){
            mConfirmMsgTv.setLineSpacing(getContext().getResources().getDimension(R.dimen.dp28), 1);
        }else {
            mConfirmMsgTv.setLineSpacing(0, 1);
        }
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

    /**
     * 设置左按钮
     * @param text 按钮文本, 若为null, 则隐藏
     * @param clickListener 按钮点击监听
     */
    public void setLeftButton(String text, View.OnClickListener clickListener) {
        if (text != null) {
            mConfirmLeftButtonTv.setText(text);
            mConfirmLeftButtonTv.setVisibility(View.VISIBLE);
            // A null listener leaves the current one in place. A non-null one replaces the
            // listener bound to onViewClicked, so after that the DialogInterface listener no
            // longer hears this button.
            if (clickListener != null) {
                mConfirmLeftButtonTv.setOnClickListener(clickListener);
            }
        } else {
            // Null text hides the button with GONE, which also removes it from the layout.
            mConfirmLeftButtonTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右按钮
     * @param text 按钮文本, 若为null, 则隐藏
     * @param clickListener 按钮点击监听
     */
    public void setRightButton(String text, View.OnClickListener clickListener) {
        // Follows the same rules as setLeftButton.
        if (text != null) {
            mConfirmRightButtonTv.setText(text);
            mConfirmRightButtonTv.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                mConfirmRightButtonTv.setOnClickListener(clickListener);
            }
        } else {
            mConfirmRightButtonTv.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_dialog_confirm_left_button, R.id.tv_dialog_confirm_right_button})
    public void onViewClicked(View view) {
        // The which value is 1 for the left button and 0 for the right; a tap does not dismiss the
        // dialog by itself.
        switch (view.getId()) {
            case R.id.tv_dialog_confirm_left_button:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, 1);
                }
                break;
            case R.id.tv_dialog_confirm_right_button:
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this, 0);
                }
                break;
            default:
                break;
        }
    }
}
