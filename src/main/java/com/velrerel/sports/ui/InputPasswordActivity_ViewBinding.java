/*
 * Binds InputPasswordActivity's nickname, password and invite-code fields and its eye image, and
 * routes taps on eye to doEye and taps on register to register. Every id is required, so a layout
 * lacking one fails at bind time with IllegalStateException naming the field or method. unbind
 * clears the activity's fields and removes both listeners, which is why the two clickable views
 * are also held here.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class InputPasswordActivity_ViewBinding implements Unbinder {
  private InputPasswordActivity target;

  private View viewRegister;

  private View viewEye;

  @UiThread
  public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", EditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", EditText.class);
    target.inviteCodeView = Utils.findRequiredViewAsType(source, R.id.inviteCodeView, "field 'inviteCodeView'", EditText.class);
    // eye is both a field and a click target, so one lookup serves both: castView checks that it
    // is an ImageView, and the listener then calls doEye.
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'doEye'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    viewEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEye();
      }
    });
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
    InputPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above instead of clearing
    // twice.
    this.target = null;

    target.nickNameView = null;
    target.passwordView = null;
    target.inviteCodeView = null;
    target.eye = null;

    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewEye.setOnClickListener(null);
    viewEye = null;
  }
}
