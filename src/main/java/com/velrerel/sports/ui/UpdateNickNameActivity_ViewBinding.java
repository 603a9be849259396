/*
 * Binds UpdateNickNameActivity's nickNameView EditText and routes clicks on confirm to confirm();
 * unbind() nulls the field and removes the listener.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class UpdateNickNameActivity_ViewBinding implements Unbinder {
  private UpdateNickNameActivity target;

  private View viewConfirm;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target) {
    // Lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateNickNameActivity_ViewBinding(final UpdateNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", EditText.class);
    // confirm has no activity field, so viewConfirm is the only reference kept for unbind().
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateNickNameActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameView = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
