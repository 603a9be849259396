/*
 * Binds a MeFragment's profile header and menu rows. The avatar image and the nickname text become
 * fields on the fragment, and the avatar plus six menu layouts get click listeners that call
 * matching methods on the fragment. Each clickable view is also kept in a private field of this
 * binding, because unbind needs that exact view to remove its listener after the fragment's own
 * references are nulled. The listeners are debouncing, so repeated taps in quick succession are
 * suppressed before they reach the fragment.
 */
package com.velrerel.sports.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.RoundImageView;

public final class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Kept only to detach the avatar's click listener in unbind; the fragment's userHead field is
   * cleared separately.
   */
  private View userHeadView;

  private View settingLayout;

  private View mySportsLayout;

  private View myScoreLayout;

  private View myCouponLayout;

  private View myWalletLayout;

  private View shareLayout;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses. The view is found once, cast to RoundImageView for the field,
    // and the same instance receives the listener, which is why the description names both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.userHead, "field 'userHead' and method 'navigateToUserProfile'");
    target.userHead = Utils.castView(view, R.id.userHead, "field 'userHead'", RoundImageView.class);
    userHeadView = view;
    // The anonymous listener captures the final target parameter, so it keeps calling
    // navigateToUserProfile on that fragment even after this.target is cleared; only removing the
    // listener in unbind stops those calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToUserProfile();
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settingLayout, "method 'navigateToUserSetting'");
    settingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navigateToUserSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.mySportsLayout, "method 'toMySports'");
    mySportsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMySports();
      }
    });
    view = Utils.findRequiredView(source, R.id.myScoreLayout, "method 'toMyScore'");
    myScoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMyScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.myCouponLayout, "method 'toMyCoupon'");
    myCouponLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMyCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.myWalletLayout, "method 'toMyWallet'");
    myWalletLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toMyWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'share'");
    shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userHead = null;
    target.nickName = null;

    // Each saved view still holds a listener that references the fragment, so these removals are
    // what stop the view tree from keeping the fragment reachable after unbind.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    settingLayout.setOnClickListener(null);
    settingLayout = null;
    mySportsLayout.setOnClickListener(null);
    mySportsLayout = null;
    myScoreLayout.setOnClickListener(null);
    myScoreLayout = null;
    myCouponLayout.setOnClickListener(null);
    myCouponLayout = null;
    myWalletLayout.setOnClickListener(null);
    myWalletLayout = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
  }
}
