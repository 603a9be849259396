/*
 * Binds PictureTextDetailActivity's picture RecyclerView, SmartRefreshLayout and title TextView
 * into its fields, and clears them in unbind(). There are no click bindings, so nothing else has
 * to be released.
 */
package com.velrerel.sports.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PictureTextDetailActivity_ViewBinding implements Unbinder {
  private PictureTextDetailActivity target;

  @UiThread
  public PictureTextDetailActivity_ViewBinding(PictureTextDetailActivity target) {
    // In this single-argument form, the whole window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureTextDetailActivity_ViewBinding(final PictureTextDetailActivity target, View source) {
    this.target = target;

    target.pictureList = Utils.findRequiredViewAsType(source, R.id.pictureList, "field 'pictureList'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", SmartRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureTextDetailActivity target = this.target;
    // unbind() works only once; target is nulled on the next line, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureList = null;
    target.loadingLayout = null;
    target.title = null;
  }
}
