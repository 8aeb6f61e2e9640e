/*
 * Assigns SumbitBankInfoActivity's ivStepTwo from the iv_step_two view and nulls it on unbind.
 * Lookups use the window decor view unless another root is given, and unbind may run only once.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class SumbitBankInfoActivity_ViewBinding implements Unbinder {
  private SumbitBankInfoActivity target;

  @UiThread
  public SumbitBankInfoActivity_ViewBinding(SumbitBankInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SumbitBankInfoActivity_ViewBinding(SumbitBankInfoActivity target, View source) {
    this.target = target;

    target.ivStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'ivStepTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SumbitBankInfoActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepTwo = null;
  }
}
