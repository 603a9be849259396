/*
 * Binds the withdraw-complete screen. A title, a name text and an icon are looked up under the
 * source view and stored in the activity, and clicks on the confirm view go to confirm through a
 * debounced listener. unbind nulls those fields, detaches the listener and throws if called a
 * second time.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class WithDrawCompleteActivity_ViewBinding implements Unbinder {
  private WithDrawCompleteActivity target;

  private View view7f07008a;

  @UiThread
  public WithDrawCompleteActivity_ViewBinding(WithDrawCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawCompleteActivity_ViewBinding(final WithDrawCompleteActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the id is missing or the view is not of the stated class.
    target.hintTitle = Utils.findRequiredViewAsType(source, R.id.hintTitle, "field 'hintTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // confirmView has no activity field; its View is kept only in view7f07008a so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.confirmView, "method 'confirm'");
    view7f07008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTitle = null;
    target.name = null;
    target.icon = null;

    view7f07008a.setOnClickListener(null);
    view7f07008a = null;
  }
}
