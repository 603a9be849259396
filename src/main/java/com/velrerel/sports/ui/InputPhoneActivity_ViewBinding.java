/*
 * Binds InputPhoneActivity's phoneView and sends taps on getVerifyCode to toGetVerifyCode and taps
 * on rightTitle to toPasswordLogin. Each listener is debounced: a second tap delivered before the
 * main thread runs its queued reset is ignored. unbind, allowed once, nulls phoneView and removes
 * both listeners through the views it kept.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class InputPhoneActivity_ViewBinding implements Unbinder {
  private InputPhoneActivity target;

  private View viewGetVerifyCode;

  private View viewRightTitle;

  @UiThread
  public InputPhoneActivity_ViewBinding(InputPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPhoneActivity_ViewBinding(final InputPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    // Only a listener is bound here; the activity holds no field for this view, so it is kept in
    // viewGetVerifyCode for unbind.
    view = Utils.findRequiredView(source, R.id.getVerifyCode, "method 'toGetVerifyCode'");
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetVerifyCode();
      }
    });
    // The layout must contain rightTitle, or binding throws; a tap on it goes to toPasswordLogin.
    view = Utils.findRequiredView(source, R.id.rightTitle, "method 'toPasswordLogin'");
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPasswordLogin();
      }
    });
  }

  @Override
  public void unbind() {
    InputPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;

    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
  }
}
