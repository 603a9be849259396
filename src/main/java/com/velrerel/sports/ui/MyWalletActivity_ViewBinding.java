/*
 * Binds MyWalletActivity's views for ButterKnife. The constructor looks up amount, withDraw and
 * loading in the given root and assigns them to the activity's fields. It also sends clicks on
 * withDraw and query to the activity's withDraw() and queryRecord(). The clickable views are kept
 * in this class's own fields so unbind() can remove their listeners. unbind() then nulls
 * everything and may be called only once.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewWithDraw;

  private View viewQuery;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'withDraw'");
    target.withDraw = Utils.castView(view, R.id.withDraw, "field 'withDraw'", TextView.class);
    // Kept so unbind() can detach the listener, whose anonymous class holds the activity.
    viewWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withDraw();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    // query has no activity field: only its listener is bound, and viewQuery is the one reference
    // to it.
    view = Utils.findRequiredView(source, R.id.query, "method 'queryRecord'");
    viewQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.queryRecord();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind() throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.withDraw = null;
    target.loading = null;

    viewWithDraw.setOnClickListener(null);
    viewWithDraw = null;
    viewQuery.setOnClickListener(null);
    viewQuery = null;
  }
}
