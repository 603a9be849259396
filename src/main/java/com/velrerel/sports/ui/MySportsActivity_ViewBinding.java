/*
 * Binds MySportsActivity's list, its SmartRefreshLayout and its loading layout, with no click
 * handlers. unbind nulls the three fields once and throws if it is called again.
 */
package com.velrerel.sports.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MySportsActivity_ViewBinding implements Unbinder {
  private MySportsActivity target;

  @UiThread
  public MySportsActivity_ViewBinding(MySportsActivity target) {
    // Starts the search at the decor view, so it must be called after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySportsActivity_ViewBinding(final MySportsActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // refreshLayout must be a SmartRefreshLayout under the id refreshLayout, or binding throws
    // IllegalStateException.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    MySportsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Null marks this binding as used; unbind checks it first.
    this.target = null;

    target.list = null;
    target.refreshLayout = null;
    target.loadingLayout = null;
  }
}
