/*
 * Binds MyCouponActivity's text views, list and loading layout, and gathers its two tab views into
 * tabs. No listeners are set, so unbind, allowed once, only nulls those fields.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;

public final class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    // The field named address holds the view with id used, and the field type holds the one with
    // id use.
    target.address = Utils.findRequiredViewAsType(source, R.id.used, "field 'address'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.use, "field 'type'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    // tabs[0] is allLayout and tabs[1] is addressLayout; both lookups are required, so the array
    // always has two entries when binding succeeds.
    target.tabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.allLayout, "field 'tabs'"),
        Utils.findRequiredView(source, R.id.addressLayout, "field 'tabs'"));
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
    target.type = null;
    target.list = null;
    target.loadingLayout = null;
    target.tabs = null;
  }
}
