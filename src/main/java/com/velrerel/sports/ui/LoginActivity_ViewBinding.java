/*
 * Binds LoginActivity's phone and password inputs, its error hint text and its eye image. It also
 * wires four debounced click handlers: eye to doEye, login to login, rightTitle to
 * navigateToRegister and resetPassword to navigateToResetPassword. The constructor must run after
 * the activity's content view is set. unbind, at most once, undoes both: the fields become null
 * and the listeners are removed through the four kept views.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLogin;

  private View viewRightTitle;

  private View viewResetPassword;

  private View viewEye;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", EditText.class);
    target.errorHintView = Utils.findRequiredViewAsType(source, R.id.errorHintView, "field 'errorHintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'doEye'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    viewEye = view;
    // The debounce flag is shared by all debounced listeners, so once one fires, a tap on any of
    // these four views is dropped until the main thread runs the posted reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEye();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTitle, "method 'navigateToRegister'");
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetPassword, "method 'navigateToResetPassword'");
    viewResetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.navigateToResetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before any field is touched, so a second unbind stops at the check above.
    this.target = null;

    target.phoneView = null;
    target.passwordView = null;
    target.errorHintView = null;
    target.eye = null;

    // Each kept view loses its listener, so a tap after unbind calls nothing on the activity.
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
    viewResetPassword.setOnClickListener(null);
    viewResetPassword = null;
    viewEye.setOnClickListener(null);
    viewEye = null;
  }
}
