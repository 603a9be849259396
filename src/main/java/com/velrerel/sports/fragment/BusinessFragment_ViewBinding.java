/*
 * Wires views from an inflated layout into fields of a BusinessFragment and releases them again.
 * The constructor looks up each view by resource id inside the given source view and stores it on
 * the target. A lookup fails with an exception naming the quoted field if the id is missing or the
 * view has another type. The binding holds the target between construction and unbind so that
 * unbind can null the same fields later, and unbind may run only once.
 */
package com.velrerel.sports.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

public final class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'viewPager'", XBanner.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", RelativeLayout.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.all, "field 'type'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The tabs array holds the two container layouts in a fixed order, allLayout first and
    // addressLayout second. Both lookups are required, so a missing container throws before the
    // array is built rather than leaving a shorter array.
    target.tabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.allLayout, "field 'tabs'"),
        Utils.findRequiredView(source, R.id.addressLayout, "field 'tabs'"));
  }

  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // A second call finds target already null and throws, so clearing twice is reported instead of
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bannerLayout = null;
    target.type = null;
    target.address = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
    target.list = null;
    target.tabs = null;
  }
}
