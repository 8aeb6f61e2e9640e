/*
 * Binds QrFragment's QR image view: the constructor finds iv_qr_logo in the inflated view, failing
 * if it is missing, and unbind clears the reference again.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class QrFragment_ViewBinding implements Unbinder {
  private QrFragment target;

  @UiThread
  public QrFragment_ViewBinding(QrFragment target, View source) {
    this.target = target;

    target.ivQrLogo = Utils.findRequiredViewAsType(source, R.id.iv_qr_logo, "field 'ivQrLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrLogo = null;
  }
}
