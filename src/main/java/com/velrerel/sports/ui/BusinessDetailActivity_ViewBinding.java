/*
 * Binds BusinessDetailActivity's views with ButterKnife. Six views go into the activity's fields.
 * The address text and the phone layout get debounced click listeners that call toMap() and
 * callPhone(). Both clicked views are also kept here so that unbind() can detach them. unbind()
 * nulls every field and listener, and it throws if the bindings were already cleared.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;
import com.stx.xhb.androidx.XBanner;

public final class BusinessDetailActivity_ViewBinding implements Unbinder {
  private BusinessDetailActivity target;

  private View businessAddressClickView;

  private View phoneLayoutClickView;

  @UiThread
  public BusinessDetailActivity_ViewBinding(BusinessDetailActivity target) {
    // The decor view covers the whole window, so each id below must be present in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessDetailActivity_ViewBinding(final BusinessDetailActivity target, View source) {
    this.target = target;

    target.businessName = Utils.findRequiredViewAsType(source, R.id.businessName, "field 'businessName'", TextView.class);
    target.couponDesc = Utils.findRequiredViewAsType(source, R.id.couponDesc, "field 'couponDesc'", TextView.class);
    // One lookup serves both the businessAddress field and its click handler; castView checks that
    // this same view is a TextView.
    View view = Utils.findRequiredView(source, R.id.businessAddress, "field 'businessAddress' and method 'toMap'");
    target.businessAddress = Utils.castView(view, R.id.businessAddress, "field 'businessAddress'", TextView.class);
    businessAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMap();
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The viewPager field receives the XBanner with id xbanner, so renaming either side must keep
    // this pairing.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'viewPager'", XBanner.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    // phoneLayout gets no field, only a click handler; its view is kept solely so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.phoneLayout, "method 'callPhone'");
    phoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessDetailActivity target = this.target;
    // A second unbind fails here with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessName = null;
    target.couponDesc = null;
    target.businessAddress = null;
    target.list = null;
    target.viewPager = null;
    target.loadingLayout = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture target.
    businessAddressClickView.setOnClickListener(null);
    businessAddressClickView = null;
    phoneLayoutClickView.setOnClickListener(null);
    phoneLayoutClickView = null;
  }
}
