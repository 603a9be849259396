/*
 * Binds a RunFragment's banner, its two lists, the loading and refresh wrappers and the address
 * text. It also routes taps on the address text to pickAddress and taps on a separate icon to
 * pickAddressByIcon. The address view is both a field and a click target, while the icon is only a
 * click target and is referenced by this binding alone. unbind nulls the seven fragment fields,
 * then detaches both listeners through the views saved here.
 */
package com.velrerel.sports.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.androidx.XBanner;

public final class RunFragment_ViewBinding implements Unbinder {
  private RunFragment target;

  private View addressView;

  private View iconView;

  @UiThread
  public RunFragment_ViewBinding(final RunFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'viewPager'", XBanner.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.typeList = Utils.findRequiredViewAsType(source, R.id.typeList, "field 'typeList'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is found once and cast afterwards, so the field and the listener share one TextView
    // instance, and a lookup error names both uses.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'pickAddress'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pickAddress();
      }
    });
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.bannerLayout, "field 'bannerLayout'", RelativeLayout.class);
    // No fragment field is set for the icon; iconView is the only reference kept for clearing its
    // listener.
    view = Utils.findRequiredView(source, R.id.icon, "method 'pickAddressByIcon'");
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.pickAddressByIcon();
      }
    });
  }

  @Override
  public void unbind() {
    RunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.list = null;
    target.typeList = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
    target.address = null;
    target.bannerLayout = null;

    // This runs after target.address has been nulled, which is why the listener is removed through
    // addressView rather than through the fragment's field.
    addressView.setOnClickListener(null);
    addressView = null;
    iconView.setOnClickListener(null);
    iconView = null;
  }
}
