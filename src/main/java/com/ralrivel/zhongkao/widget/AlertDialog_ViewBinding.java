/*
 * Links an AlertDialog's annotated fields to views found under a source view, and routes taps on
 * the close icon to the dialog's onViewClicked. The one-argument form searches the dialog's decor
 * view. unbind undoes all of it once: it clears the fields and the click listener, and a second
 * call throws IllegalStateException.
 */
package com.ralrivel.zhongkao.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrivel.zhongkao.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View closeBtnView;

  @UiThread
  public AlertDialog_ViewBinding(AlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertDialog_ViewBinding(final AlertDialog target, View source) {
    this.target = target;

    View view;
    target.mAlertTopIconContainerLl = Utils.findRequiredViewAsType(source, R.id.ll_dialog_alert_top_icon_container, "field 'mAlertTopIconContainerLl'", LinearLayout.class);
    // The close view is also kept in closeBtnView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_dialog_alert_close_btn, "field 'mAlertCloseBtnIv' and method 'onViewClicked'");
    target.mAlertCloseBtnIv = Utils.castView(view, R.id.iv_dialog_alert_close_btn, "field 'mAlertCloseBtnIv'", ImageView.class);
    closeBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mAlertMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_alert_msg, "field 'mAlertMsgTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlertTopIconContainerLl = null;
    target.mAlertCloseBtnIv = null;
    target.mAlertMsgTv = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
