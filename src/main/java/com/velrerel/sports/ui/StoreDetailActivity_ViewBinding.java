/*
 * Binds StoreDetailActivity's SmartRefreshLayout, title, picture RecyclerView and exchange
 * TextView into its fields, and sends clicks on exchange to exchange(). The constructor finishes
 * all the wiring before it returns, so the activity can use all four fields afterwards. unbind()
 * nulls them and detaches the listener.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class StoreDetailActivity_ViewBinding implements Unbinder {
  private StoreDetailActivity target;

  private View viewExchange;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each call throws if the id is absent or has another type; the message carries the field
    // name.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pictureList = Utils.findRequiredViewAsType(source, R.id.pictureList, "field 'pictureList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'exchange'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    // Held separately because unbind() nulls target.exchange before it removes the listener.
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchange();
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.title = null;
    target.pictureList = null;
    target.exchange = null;

    viewExchange.setOnClickListener(null);
    viewExchange = null;
  }
}
