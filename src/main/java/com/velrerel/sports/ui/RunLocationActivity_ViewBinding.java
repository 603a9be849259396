/*
 * Binds RunLocationActivity: the AMap 2D MapView, the address and time texts, and confirmJoin as a
 * TextView field whose clicks call join(). unbind() nulls the four fields and removes the click
 * listener.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.amap.api.maps2d.MapView;

public final class RunLocationActivity_ViewBinding implements Unbinder {
  private RunLocationActivity target;

  private View viewConfirmJoin;

  @UiThread
  public RunLocationActivity_ViewBinding(RunLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunLocationActivity_ViewBinding(final RunLocationActivity target, View source) {
    this.target = target;

    View view;
    // Field and id names differ here (mapView from map, and addressView from address below).
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.confirmJoin, "field 'confirmJoin' and method 'join'");
    target.confirmJoin = Utils.castView(view, R.id.confirmJoin, "field 'confirmJoin'", TextView.class);
    viewConfirmJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The id is confirmJoin, but the handler called is join().
        target.join();
      }
    });
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressView'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    RunLocationActivity target = this.target;
    // Throws on a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.confirmJoin = null;
    target.addressView = null;
    target.time = null;

    viewConfirmJoin.setOnClickListener(null);
    viewConfirmJoin = null;
  }
}
