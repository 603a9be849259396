/*
 * Finds a QRCodeDialogFragment's QR code image view and info text view by resource id and assigns
 * them to the fragment. unbind nulls both fields and throws if it is called a second time.
 */
package com.velrerel.sports.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.sports.R;

public final class QRCodeDialogFragment_ViewBinding implements Unbinder {
  private QRCodeDialogFragment target;

  @UiThread
  public QRCodeDialogFragment_ViewBinding(QRCodeDialogFragment target, View source) {
    this.target = target;

    // Both lookups throw if the layout lacks the id or holds a different view type, so both
    // fragment fields are non-null once construction finishes.
    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrcodeView'", ImageView.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoView'", TextView.class);
  }

  @Override
  public void unbind() {
    QRCodeDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeView = null;
    target.infoView = null;
  }
}
