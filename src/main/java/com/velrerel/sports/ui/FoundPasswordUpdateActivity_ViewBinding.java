/*
 * Binds FoundPasswordUpdateActivity's views with ButterKnife. The nickname and password views go
 * into fields. The eye view is stored as a field and also calls doEye() on click. The confirm view
 * calls confirm(). Both click listeners are debounced and kept here, so unbind() can remove them
 * after nulling the activity's fields; a second unbind throws.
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

public final class FoundPasswordUpdateActivity_ViewBinding implements Unbinder {
  private FoundPasswordUpdateActivity target;

  private View eyeClickView;

  private View confirmClickView;

  @UiThread
  public FoundPasswordUpdateActivity_ViewBinding(FoundPasswordUpdateActivity target) {
    // Using the decor view means ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundPasswordUpdateActivity_ViewBinding(final FoundPasswordUpdateActivity target,
      View source) {
    this.target = target;

    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", TextView.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", EditText.class);
    // A single lookup feeds both the eye field and its doEye click handler; castView checks that
    // it is an ImageView.
    View view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'doEye'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    eyeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEye();
      }
    });
    // The view with id confirmView has no field and only triggers confirm().
    view = Utils.findRequiredView(source, R.id.confirmView, "method 'confirm'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    FoundPasswordUpdateActivity target = this.target;
    // Setting target to null before clearing fields makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameView = null;
    target.passwordView = null;
    target.eye = null;

    // Each listener is removed before its reference is dropped, since the anonymous listeners hold
    // target.
    eyeClickView.setOnClickListener(null);
    eyeClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
