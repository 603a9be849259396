/*
 * Looks up the confirm and cancel text views of a ConfirmDialogFragment's layout and stores them
 * on the fragment. unbind clears both fields and the held target, so a second unbind throws.
 */
package com.velrerel.sports.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  @UiThread
  public ConfirmDialogFragment_ViewBinding(ConfirmDialogFragment target, View source) {
    this.target = target;

    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // Clearing this.target before the fields makes any repeat call fail here, before the fields
    // are touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm = null;
    target.cancel = null;
  }
}
