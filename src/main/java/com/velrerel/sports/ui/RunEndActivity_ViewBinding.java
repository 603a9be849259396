/*
 * Binds RunEndActivity's title, icon, name and hintTitle views into its fields and routes clicks
 * on confirm to confirm(). confirm is held only here, so unbind() can detach its listener after
 * nulling the four fields.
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

public final class RunEndActivity_ViewBinding implements Unbinder {
  private RunEndActivity target;

  private View viewConfirm;

  @UiThread
  public RunEndActivity_ViewBinding(RunEndActivity target) {
    // Looks up ids in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunEndActivity_ViewBinding(final RunEndActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hintTitle = Utils.findRequiredViewAsType(source, R.id.hintTitle, "field 'hintTitle'", TextView.class);
    // The description string names only the method; it appears in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    viewConfirm = view;
    // The anonymous listener captures target and stays attached until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    RunEndActivity target = this.target;
    // A repeat unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.name = null;
    target.hintTitle = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
