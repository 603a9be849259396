/*
 * Binds RememberPasswordActivity: phoneView as an EditText field, plus click handlers on
 * toPasswordLogin and getVerifyCode that call toPasswordLogin() and toGetVerifyCode(). The two
 * clickable views have no activity fields, so this class holds them itself. unbind() nulls the
 * activity field, removes both listeners and drops its own references.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class RememberPasswordActivity_ViewBinding implements Unbinder {
  private RememberPasswordActivity target;

  private View viewToPasswordLogin;

  private View viewGetVerifyCode;

  @UiThread
  public RememberPasswordActivity_ViewBinding(RememberPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RememberPasswordActivity_ViewBinding(final RememberPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toPasswordLogin, "method 'toPasswordLogin'");
    viewToPasswordLogin = view;
    // ButterKnife's debouncing listener drops quick repeat clicks, so one tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPasswordLogin();
      }
    });
    // The id getVerifyCode differs from the handler name toGetVerifyCode(); both must change
    // together.
    view = Utils.findRequiredView(source, R.id.getVerifyCode, "method 'toGetVerifyCode'");
    viewGetVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGetVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    RememberPasswordActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;

    viewToPasswordLogin.setOnClickListener(null);
    viewToPasswordLogin = null;
    viewGetVerifyCode.setOnClickListener(null);
    viewGetVerifyCode = null;
  }
}
