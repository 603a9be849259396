/*
 * Binds FoundPasswordVerifyCodeActivity's views with ButterKnife. Three views go into fields, and
 * three views get debounced click listeners. The ids, the holder fields and the called methods use
 * different names: getVerifyCodeView calls sendVerifyCode(), loginView calls register(), and
 * registerView calls passwordLogin(). unbind() nulls the fields and removes all three listeners,
 * and it throws if called again.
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

public final class FoundPasswordVerifyCodeActivity_ViewBinding implements Unbinder {
  private FoundPasswordVerifyCodeActivity target;

  private View sendCodeClickView;

  private View loginClickView;

  private View registerClickView;

  @UiThread
  public FoundPasswordVerifyCodeActivity_ViewBinding(FoundPasswordVerifyCodeActivity target) {
    // The ids are looked up in the window's decor view, so each must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundPasswordVerifyCodeActivity_ViewBinding(
      final FoundPasswordVerifyCodeActivity target, View source) {
    this.target = target;

    target.verifyCodeTag = Utils.findRequiredViewAsType(source, R.id.verifyCodeTag, "field 'verifyCodeTag'", TextView.class);
    // The view with id getVerifyCodeView becomes the getCodeView field and also triggers
    // sendVerifyCode(), so one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.getVerifyCodeView, "field 'getCodeView' and method 'sendVerifyCode'");
    target.getCodeView = Utils.castView(view, R.id.getVerifyCodeView, "field 'getCodeView'", TextView.class);
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifyCodeView, "field 'verifyCodeView'", EditText.class);
    // The view with id loginView is held as loginClickView, but a click on it calls register().
    view = Utils.findRequiredView(source, R.id.loginView, "method 'register'");
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The view with id registerView is held as registerClickView, and a click on it calls
    // passwordLogin().
    view = Utils.findRequiredView(source, R.id.registerView, "method 'passwordLogin'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordLogin();
      }
    });
  }

  @Override
  public void unbind() {
    FoundPasswordVerifyCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A cleared target marks the bindings as released; a second call throws here.
    this.target = null;

    target.verifyCodeTag = null;
    target.getCodeView = null;
    target.verifyCodeView = null;

    // Each listener is detached so the anonymous classes that capture target no longer reach the
    // activity.
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
