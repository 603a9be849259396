/*
 * Connects three tappable views of a ShareDialogFragment's layout to shareWeixin,
 * shareWeixinFriend and cancel on the fragment, each through a debouncing click listener. No view
 * is handed to the fragment. The binding stores each view so that unbind can remove its listener.
 * Construction and unbind each happen once, and a second unbind throws.
 */
package com.velrerel.sports.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View weixinLayout;

  private View friendLayout;

  private View cancelView;

  @UiThread
  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.weixinLayout, "method 'shareWeixin'");
    weixinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.friendLayout, "method 'shareWeixinFriend'");
    friendLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWeixinFriend();
      }
    });
    // The id is looked up only inside this dialog's source view, so the same id name used in other
    // layouts does not interfere.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener holds the final target parameter, so clearing target alone would not release
    // the fragment; removing the listeners does.
    weixinLayout.setOnClickListener(null);
    weixinLayout = null;
    friendLayout.setOnClickListener(null);
    friendLayout = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
