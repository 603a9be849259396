/*
 * Binds RunTimeActivity: stop as a LongTouchView, start as an ImageView that also calls start() on
 * click, and the title, time, distanceUnit, peisu and distance texts. Only start gets a listener
 * here; stop is bound as a field only. unbind() nulls all seven fields and removes start's
 * listener.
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
import com.velrerel.sports.widght.LongTouchView;

public final class RunTimeActivity_ViewBinding implements Unbinder {
  private RunTimeActivity target;

  private View viewStart;

  @UiThread
  public RunTimeActivity_ViewBinding(RunTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunTimeActivity_ViewBinding(final RunTimeActivity target, View source) {
    this.target = target;

    View view;
    target.stop = Utils.findRequiredViewAsType(source, R.id.stop, "field 'stop'", LongTouchView.class);
    view = Utils.findRequiredView(source, R.id.start, "field 'start' and method 'start'");
    // castView throws an IllegalStateException naming field 'start' if the view is not an
    // ImageView.
    target.start = Utils.castView(view, R.id.start, "field 'start'", ImageView.class);
    // This is the same view object as target.start. It is kept in viewStart because unbind() nulls
    // target.start before it removes the listener.
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.distanceUnit = Utils.findRequiredViewAsType(source, R.id.distanceUnit, "field 'distanceUnit'", TextView.class);
    target.peisu = Utils.findRequiredViewAsType(source, R.id.peisu, "field 'peisu'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    RunTimeActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stop = null;
    target.start = null;
    target.title = null;
    target.time = null;
    target.distanceUnit = null;
    target.peisu = null;
    target.distance = null;

    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
