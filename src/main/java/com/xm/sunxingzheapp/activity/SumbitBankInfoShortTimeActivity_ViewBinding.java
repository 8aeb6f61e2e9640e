/*
 * Binds the ivStepTwo image view of SumbitBankInfoShortTimeActivity, looking it up in the
 * activity's decor view unless another root view is given, and clears the field again on unbind.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class SumbitBankInfoShortTimeActivity_ViewBinding implements Unbinder {
  private SumbitBankInfoShortTimeActivity target;

  @UiThread
  public SumbitBankInfoShortTimeActivity_ViewBinding(SumbitBankInfoShortTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SumbitBankInfoShortTimeActivity_ViewBinding(SumbitBankInfoShortTimeActivity target,
      View source) {
    this.target = target;

    target.ivStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_step_two, "field 'ivStepTwo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SumbitBankInfoShortTimeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStepTwo = null;
  }
}
