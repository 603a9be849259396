/*
 * Wires the phone-entry screen to its layout. The constructor finds the phone input and the
 * verify-code button under a root view, stores the input in the activity and sends button clicks
 * to toGetVerifyCode. unbind undoes both and may run only once.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class UpdatePhoneInputActivity_ViewBinding implements Unbinder {
  private UpdatePhoneInputActivity target;

  /**
   * Held only so unbind can detach the listener that was set on this view.
   */
  private View view7f0700dc;

  @UiThread
  public UpdatePhoneInputActivity_ViewBinding(UpdatePhoneInputActivity target) {
    // Roots the lookups at the window's decor view, so both ids must already be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneInputActivity_ViewBinding(final UpdatePhoneInputActivity target, View source) {
    this.target = target;

    View view;
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerifyCodeView, "method 'toGetVerifyCode'");
    view7f0700dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toGetVerifyCode();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePhoneInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneView = null;

    view7f0700dc.setOnClickListener(null);
    view7f0700dc = null;
  }
}
