/*
 * Binds UpdatePhoneActivity's views. getVerifyCodeView is stored in getCodeView and calls
 * sendVerifyCode() on click. verifyCodeView is bound as an EditText, and clicks on register call
 * register(). Both clickable views are kept here so unbind() can remove their listeners after
 * nulling the two fields.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  private View viewRegister;

  private View viewGetVerifyCodeView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // The field name getCodeView differs from the id getVerifyCodeView; castView checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.getVerifyCodeView, "field 'getCodeView' and method 'sendVerifyCode'");
    target.getCodeView = Utils.castView(view, R.id.getVerifyCodeView, "field 'getCodeView'", TextView.class);
    viewGetVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCodeView, "field 'verifyCodeView'", EditText.class);
    // register is bound only for its click and has no activity field.
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A repeat unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCodeView = null;
    target.verifyCodeView = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewGetVerifyCodeView.setOnClickListener(null);
    viewGetVerifyCodeView = null;
  }
}
