/*
 * Static helpers show and hide app dialogs, keeping the latest confirm dialog and alert dialog in
 * static fields so a later call can dismiss them. Showing either kind first dismisses the stored
 * confirm dialog, then builds, shows and stores the new one; the hide methods dismiss the stored
 * dialog and clear its field. The loading dialog is not stored, so the caller owns it and must
 * dismiss it.
 */
package com.ralrivel.zhongkao.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ralrivel.zhongkao.R;
import com.ralrivel.zhongkao.widget.AlertDialog;
import com.ralrivel.zhongkao.widget.ConfirmDialog;

/**
 * 对话框工具类
 */
public class DialogUtil {

    private static ConfirmDialog mConfirmDialog = null;

    private static AlertDialog mAlertDialog = null;

    public static synchronized ConfirmDialog showConfirmDialog(Context context, String msg,
                                                               final View.OnClickListener onConfirmListener, final View.OnClickListener onCancelListener) {
        // Maps cancel to the left button and confirm to the right, so onCancelListener gets left
        // clicks and onConfirmListener right clicks; the argument order differs from this method's
        // own.
        return showConfirmDialog(context, msg, context.getString(R.string.cancel), context.getString(R.string.confirm), onCancelListener, onConfirmListener);
    }

    public static synchronized ConfirmDialog showConfirmDialog(Context context, String msg, String leftText, String rightText,
                                                               final View.OnClickListener onLeftClickListener, final View.OnClickListener onRightClickListener) {
        // Dismissing first keeps one confirm dialog on screen through these helpers; otherwise the
        // old one would stay visible with no field left to reach it.
        hideConfirmDialog();

        mConfirmDialog = new ConfirmDialog(context);
        mConfirmDialog.setMessage(msg);

        // The wrappers make a null listener a no-op.
        mConfirmDialog.setLeftButton(leftText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onClick(v);
                }
            }
        });

        mConfirmDialog.setRightButton(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onClick(v);
                }
            }
        });

        mConfirmDialog.show();

        return mConfirmDialog;
    }

    public static void hideConfirmDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

    public static void showAlertDialog(Context context, String msg, final DialogInterface.OnDismissListener listener) {
        showAlertDialog(context, msg, 0, listener);
    }

    public static void showAlertDialog(Context context, String msg, int duration, final DialogInterface.OnDismissListener listener) {
        // Any confirm dialog is closed before the alert appears, so an alert never opens on top of
        // one shown by these helpers.
        hideConfirmDialog();
        mAlertDialog = new AlertDialog(context);
        mAlertDialog.setMessage(msg);
        mAlertDialog.setDuration(duration);
        // As with the confirm buttons, a null listener may be passed.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }

                // Clearing the field here stops hideAlertDialog from dismissing a dialog that has
                // already closed; a later dialog held in the field stays there.
                if (mAlertDialog == dialog) {
                    mAlertDialog = null;
                }
            }
        });
        mAlertDialog.show();
    }

    public static void hideAlertDialog() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new android.app.AlertDialog.Builder(context, R.style.AeduFaceLoadingDialogStyle).create();
        // show() comes before the window is set up because an AlertDialog installs its own layout
        // when first shown, which would replace a content view set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        View contentView = LayoutInflater.from(context).inflate(R.layout.aedu_ui_widget_dialog_face_loading, null);
        window.setContentView(contentView);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside do not close it, but back can still cancel it since setCancelable keeps
        // its default.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
