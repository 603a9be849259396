/*
 * Binds the five views of MyCouponDetailActivity's layout to its fields: couponIcon and qrCode as
 * ImageView, and couponName, couponDesc and couponTime as TextView. Binding fails with
 * IllegalStateException if an id is absent or its view has another class. There are no listeners,
 * so unbind, callable once, just nulls the five fields.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class MyCouponDetailActivity_ViewBinding implements Unbinder {
  private MyCouponDetailActivity target;

  @UiThread
  public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target) {
    // Looks the ids up under the window's decor view, which holds the content view once it has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponDetailActivity_ViewBinding(final MyCouponDetailActivity target, View source) {
    this.target = target;

    target.couponIcon = Utils.findRequiredViewAsType(source, R.id.couponIcon, "field 'couponIcon'", ImageView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.couponName, "field 'couponName'", TextView.class);
    target.couponDesc = Utils.findRequiredViewAsType(source, R.id.couponDesc, "field 'couponDesc'", TextView.class);
    target.couponTime = Utils.findRequiredViewAsType(source, R.id.couponTime, "field 'couponTime'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCouponDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponIcon = null;
    target.couponName = null;
    target.couponDesc = null;
    target.couponTime = null;
    target.qrCode = null;
  }
}
