/*
 * Binds BusinssMapActivity's views with ButterKnife. Four views go into the activity's fields,
 * including the MapView. The nav view gets a debounced click listener that calls toNav(). unbind()
 * nulls each field and removes that listener, and it throws when called a second time.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.velrerel.sports.R;

public final class BusinssMapActivity_ViewBinding implements Unbinder {
  private BusinssMapActivity target;

  private View navClickView;

  @UiThread
  public BusinssMapActivity_ViewBinding(BusinssMapActivity target) {
    // Searching the decor view means the ids must come from the activity's own window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinssMapActivity_ViewBinding(final BusinssMapActivity target, View source) {
    this.target = target;

    target.businessIcon = Utils.findRequiredViewAsType(source, R.id.businessIcon, "field 'businessIcon'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.businessName, "field 'businessName'", TextView.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.businessAddress, "field 'businessAddress'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    // The nav view has no field on the activity; it is held here only so unbind can detach its
    // click listener.
    View view = Utils.findRequiredView(source, R.id.nav, "method 'toNav'");
    navClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNav();
      }
    });
  }

  @Override
  public void unbind() {
    BusinssMapActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessIcon = null;
    target.businessName = null;
    target.businessAddress = null;
    target.mMapView = null;

    // Detaching the listener breaks the captured reference to target held by the anonymous class.
    navClickView.setOnClickListener(null);
    navClickView = null;
  }
}
