/*
 * Connects the profile screen's layout to its activity. The two-argument constructor finds five
 * text views and the avatar image under the source view and stores them in the activity's fields.
 * It then attaches a debounced click listener to the avatar and to five row layouts, each
 * forwarding to one activity method. The six view fields exist only so unbind can later remove
 * those listeners. unbind clears the activity's fields and the listeners, and it must be called
 * once, after construction.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.velrerel.sports.widght.RoundImageView;

public final class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private View view7f0701dc;

  private View view7f070052;

  private View view7f07011c;

  private View view7f0700d9;

  private View view7f070064;

  private View view7f07013a;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Delegates with the window's decor view as root, so every id is searched across the whole
    // window. Call it after the content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.nickNameView, "field 'nickNameView'", TextView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.genderView, "field 'genderView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'addressView'", TextView.class);
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthdayView, "field 'birthdayView'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phoneView, "field 'phoneView'", TextView.class);
    // The avatar is both a stored field and a click target, so one lookup serves both. castView
    // checks that it is a RoundImageView, and the same View is kept in view7f0701dc for unbind.
    view = Utils.findRequiredView(source, R.id.userHead, "field 'userHead' and method 'pickAvatar'");
    target.userHead = Utils.castView(view, R.id.userHead, "field 'userHead'", RoundImageView.class);
    view7f0701dc = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
    // handling the previous one, so a double tap calls pickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'pickAddress'");
    view7f070052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickNameLayout, "method 'toUpdateNickName'");
    view7f07011c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toUpdateNickName();
      }
    });
    view = Utils.findRequiredView(source, R.id.genderLayout, "method 'updateGender'");
    view7f0700d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayLayout, "method 'updateBirthday'");
    view7f070064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLayout, "method 'updatePhone'");
    view7f07013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updatePhone();
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameView = null;
    target.genderView = null;
    target.addressView = null;
    target.birthdayView = null;
    target.phoneView = null;
    target.userHead = null;

    // Each anonymous listener captures target, so it is removed here. Otherwise the view would
    // keep a reference to the activity for as long as it holds the listener.
    view7f0701dc.setOnClickListener(null);
    view7f0701dc = null;
    view7f070052.setOnClickListener(null);
    view7f070052 = null;
    view7f07011c.setOnClickListener(null);
    view7f07011c = null;
    view7f0700d9.setOnClickListener(null);
    view7f0700d9 = null;
    view7f070064.setOnClickListener(null);
    view7f070064 = null;
    view7f07013a.setOnClickListener(null);
    view7f07013a = null;
  }
}
