/*
 * Binds the third page's tvPhone TextView by id for ButterKnife and clears it in unbind, which may
 * run only once.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class ChangPhoneThirdActivity_ViewBinding implements Unbinder {
  private ChangPhoneThirdActivity target;

  @UiThread
  public ChangPhoneThirdActivity_ViewBinding(ChangPhoneThirdActivity target) {
    // Uses the decor view, so tv_phone must exist in the content view that is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangPhoneThirdActivity_ViewBinding(ChangPhoneThirdActivity target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangPhoneThirdActivity target = this.target;
    // The null target marks bindings already cleared, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
  }
}
