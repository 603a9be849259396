/*
 * Binds MyPointActivity's list, score text and loading layout, and collects its two tab views into
 * tabs. Taps on scoreRecord go to toScoreRecord and taps on storeButton go to toScoreStore, each
 * through a debounced listener. unbind, allowed once, clears the four fields and removes the two
 * listeners.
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

public final class MyPointActivity_ViewBinding implements Unbinder {
  private MyPointActivity target;

  private View viewScoreRecord;

  private View viewStoreButton;

  @UiThread
  public MyPointActivity_ViewBinding(MyPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPointActivity_ViewBinding(final MyPointActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The field scoreView takes the view with id score.
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    // The order is fixed: tabs[0] is allLayout and tabs[1] is addressLayout, the same ids used for
    // MyCouponActivity's tabs.
    target.tabs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.allLayout, "field 'tabs'"),
        Utils.findRequiredView(source, R.id.addressLayout, "field 'tabs'"));
    // The activity has no field for this view; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.scoreRecord, "method 'toScoreRecord'");
    viewScoreRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScoreRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.storeButton, "method 'toScoreStore'");
    viewStoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScoreStore();
      }
    });
  }

  @Override
  public void unbind() {
    MyPointActivity target = this.target;
    // A second unbind throws here instead of acting on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.scoreView = null;
    target.loadingLayout = null;
    target.tabs = null;

    // After this, taps on the record and store buttons reach nothing.
    viewScoreRecord.setOnClickListener(null);
    viewScoreRecord = null;
    viewStoreButton.setOnClickListener(null);
    viewStoreButton = null;
  }
}
