/*
 * Binds RunDetailActivity's detail screen: the join button (a field plus a click to join()), the
 * name and description texts, the score and amount rows with their values, the XBanner stored in
 * viewPager, and the coupon icon, texts and container. The constructor resolves each id in the
 * given root and assigns the activity field. unbind() nulls all thirteen fields and removes the
 * join listener.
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
import com.stx.xhb.androidx.XBanner;

public final class RunDetailActivity_ViewBinding implements Unbinder {
  private RunDetailActivity target;

  private View viewJoin;

  @UiThread
  public RunDetailActivity_ViewBinding(RunDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunDetailActivity_ViewBinding(final RunDetailActivity target, View source) {
    this.target = target;

    View view;
    // join is both a field and a click target, so it is looked up once. castView then checks it is
    // a TextView and throws otherwise.
    view = Utils.findRequiredView(source, R.id.join, "field 'join' and method 'join'");
    target.join = Utils.castView(view, R.id.join, "field 'join'", TextView.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    // The field name and the id differ here (nameView comes from detailTag), as with viewPager
    // from xbanner below. Renaming the id in the layout must be matched in this call.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.detailTag, "field 'nameView'", TextView.class);
    target.detailDescView = Utils.findRequiredViewAsType(source, R.id.detailDesc, "field 'detailDescView'", TextView.class);
    // Bound as a plain View with no type check, so any view type in the layout satisfies it; the
    // same holds for amountViewLayout and detailCoupon.
    target.scoreViewLayout = Utils.findRequiredView(source, R.id.scoreViewLayout, "field 'scoreViewLayout'");
    target.amountViewLayout = Utils.findRequiredView(source, R.id.amountViewLayout, "field 'amountViewLayout'");
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amountView, "field 'amountView'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'viewPager'", XBanner.class);
    target.couponIcon = Utils.findRequiredViewAsType(source, R.id.couponIcon, "field 'couponIcon'", ImageView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.couponDesc = Utils.findRequiredViewAsType(source, R.id.couponDesc, "field 'couponDesc'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.couponTime, "field 'couponTime'", TextView.class);
    target.detailCoupon = Utils.findRequiredView(source, R.id.detailCoupon, "field 'detailCoupon'");
  }

  @Override
  public void unbind() {
    RunDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.join = null;
    target.nameView = null;
    target.detailDescView = null;
    target.scoreViewLayout = null;
    target.amountViewLayout = null;
    target.scoreView = null;
    target.amountView = null;
    target.viewPager = null;
    target.couponIcon = null;
    target.couponName = null;
    target.couponDesc = null;
    target.couponTime = null;
    target.detailCoupon = null;

    // Removing the listener drops the anonymous class that captured the activity.
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
