/*
 * Routes taps on two layouts in a WithDrawDialogFragment's view to toWeixin and toZhifubao on the
 * fragment, through debouncing listeners. Nothing is assigned to fragment fields. The binding
 * keeps both views so that unbind can remove their listeners, and a second unbind throws.
 */
package com.velrerel.sports.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class WithDrawDialogFragment_ViewBinding implements Unbinder {
  private WithDrawDialogFragment target;

  private View weixinLayout;

  private View zhifubaoLayout;

  @UiThread
  public WithDrawDialogFragment_ViewBinding(final WithDrawDialogFragment target, View source) {
    this.target = target;

    View view;
    // The search is limited to this dialog's source view, so an id name shared with another layout
    // resolves to this dialog's own view.
    view = Utils.findRequiredView(source, R.id.weixinLayout, "method 'toWeixin'");
    weixinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhifubaoLayout, "method 'toZhifubao'");
    zhifubaoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toZhifubao();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is cleared first so that a repeat call fails here, before touching the already-nulled
    // view fields, which would otherwise raise a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    weixinLayout.setOnClickListener(null);
    weixinLayout = null;
    zhifubaoLayout.setOnClickListener(null);
    zhifubaoLayout = null;
  }
}
