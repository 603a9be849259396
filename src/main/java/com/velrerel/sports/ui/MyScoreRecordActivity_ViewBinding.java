/*
 * Binds MyScoreRecordActivity's list, loading layout and title. It has no click handlers, so
 * unbind only nulls these three fields and refuses a second call.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;

public final class MyScoreRecordActivity_ViewBinding implements Unbinder {
  private MyScoreRecordActivity target;

  @UiThread
  public MyScoreRecordActivity_ViewBinding(MyScoreRecordActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreRecordActivity_ViewBinding(final MyScoreRecordActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a view of another class throws
    // IllegalStateException, and the message names the field.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyScoreRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loadingLayout = null;
    target.title = null;
  }
}
