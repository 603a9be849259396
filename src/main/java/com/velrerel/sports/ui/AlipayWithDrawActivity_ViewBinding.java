/*
 * Binds AlipayWithDrawActivity's views with ButterKnife. The constructor finds four views in the
 * source view, stores them in the activity's fields, and wires the submit view to target.submit()
 * through a debouncing listener that drops rapid repeat clicks. unbind() nulls those fields and
 * removes the listener. It may run only once, because a second call throws.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class AlipayWithDrawActivity_ViewBinding implements Unbinder {
  private AlipayWithDrawActivity target;

  private View submitClickView;

  @UiThread
  public AlipayWithDrawActivity_ViewBinding(AlipayWithDrawActivity target) {
    // Binding to the decor view searches the whole window, so every id used below must exist in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayWithDrawActivity_ViewBinding(final AlipayWithDrawActivity target, View source) {
    this.target = target;

    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.userAmountView = Utils.findRequiredViewAsType(source, R.id.userAmountView, "field 'userAmountView'", TextView.class);
    target.withDrawValue = Utils.findRequiredViewAsType(source, R.id.withDrawValue, "field 'withDrawValue'", EditText.class);
    // findRequiredView throws when the id is absent and names the method in its message; the view
    // is kept so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    AlipayWithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.nickName = null;
    target.userAmountView = null;
    target.withDrawValue = null;

    // Removing the listener drops the anonymous class's reference to target, so this view no
    // longer holds the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
