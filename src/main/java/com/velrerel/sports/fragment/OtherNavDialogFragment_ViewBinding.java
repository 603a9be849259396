/*
 * Attaches click handlers to two map entries in an OtherNavDialogFragment's layout, forwarding
 * taps to toBaiDuMap and tengxunMap on the fragment. No views are stored on the fragment. Instead
 * the binding keeps the two views itself, so that unbind can detach their listeners.
 */
package com.velrerel.sports.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class OtherNavDialogFragment_ViewBinding implements Unbinder {
  private OtherNavDialogFragment target;

  private View baiduMapView;

  private View tengxunMapView;

  @UiThread
  public OtherNavDialogFragment_ViewBinding(final OtherNavDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.baiduMap, "method 'toBaiDuMap'");
    baiduMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toBaiDuMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.tengxunMap, "method 'tengxunMap'");
    tengxunMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tengxunMap();
      }
    });
  }

  @Override
  public void unbind() {
    // No fragment fields are bound, so target is checked and cleared directly without a local
    // copy. A repeat call still throws here, before the already-nulled view fields would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
    tengxunMapView.setOnClickListener(null);
    tengxunMapView = null;
  }
}
