/*
 * Binds the activity's right_title and iv_light fields through ButterKnife, looking them up in the
 * given view or by default in the window's decor view. unbind sets both fields to null.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class MipcaActivityCapture_ViewBinding implements Unbinder {
  private MipcaActivityCapture target;

  @UiThread
  public MipcaActivityCapture_ViewBinding(MipcaActivityCapture target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MipcaActivityCapture_ViewBinding(MipcaActivityCapture target, View source) {
    this.target = target;

    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MipcaActivityCapture target = this.target;
    // Because target is cleared below, a second call to unbind throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.ivLight = null;
  }
}
