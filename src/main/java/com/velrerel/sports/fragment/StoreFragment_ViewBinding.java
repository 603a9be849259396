/*
 * Looks up a StoreFragment's list, loading layout and refresh layout by resource id and stores
 * them on the fragment. unbind sets those three fields back to null. The binding keeps the target
 * only to know what to clear, and it throws if unbind is called twice.
 */
package com.velrerel.sports.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.loading.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    // The lookups run in order, so a missing id throws partway through and leaves the later fields
    // unassigned; all three ids must be present in source.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LoadingLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.loadingLayout = null;
    target.refreshLayout = null;
  }
}
