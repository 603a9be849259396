/*
 * Binds InputAliPayAccountActivity's two input fields, realNameView and accountView, and sends
 * taps on submit to its submit method through a debounced listener. unbind nulls those fields and
 * detaches the listener; it may be called only once, and a second call throws
 * IllegalStateException.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class InputAliPayAccountActivity_ViewBinding implements Unbinder {
  private InputAliPayAccountActivity target;

  private View viewSubmit;

  @UiThread
  public InputAliPayAccountActivity_ViewBinding(InputAliPayAccountActivity target) {
    // Searches from the decor view, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputAliPayAccountActivity_ViewBinding(final InputAliPayAccountActivity target, View source) {
    this.target = target;

    View view;
    target.realNameView = Utils.findRequiredViewAsType(source, R.id.realNameView, "field 'realNameView'", EditText.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.accountView, "field 'accountView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    InputAliPayAccountActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameView = null;
    target.accountView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
