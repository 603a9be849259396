/*
 * Connects GetVerifyCodeActivity's view fields and click handlers to the views of its layout, and
 * disconnects them in unbind. The constructor looks each id up under source and stores the view in
 * the matching activity field. For clickable views it also sets a debounced listener that calls
 * the activity method, and keeps the view in this object's own field so unbind can still reach it
 * after the activity's fields are cleared. The constructor must run before unbind, and unbind may
 * run at most once.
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

public final class GetVerifyCodeActivity_ViewBinding implements Unbinder {
  private GetVerifyCodeActivity target;

  private View viewRegister;

  private View viewPasswordLogin;

  private View viewGetVerifyCodeView;

  @UiThread
  public GetVerifyCodeActivity_ViewBinding(GetVerifyCodeActivity target) {
    // With no explicit root, the search starts at the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetVerifyCodeActivity_ViewBinding(final GetVerifyCodeActivity target, View source) {
    this.target = target;

    View view;
    // One view is both the getCodeView field and the sendVerifyCode trigger; a missing id throws
    // here instead of leaving the field null.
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
    target.verifyCodeTag = Utils.findRequiredViewAsType(source, R.id.verifyCodeTag, "field 'verifyCodeTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordLogin, "method 'passwordLogin'");
    viewPasswordLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordLogin();
      }
    });
  }

  @Override
  public void unbind() {
    GetVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getCodeView = null;
    target.verifyCodeView = null;
    target.verifyCodeTag = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPasswordLogin.setOnClickListener(null);
    viewPasswordLogin = null;
    viewGetVerifyCodeView.setOnClickListener(null);
    viewGetVerifyCodeView = null;
  }
}
