/*
 * Binds four views of CZKCZActivity by id into its fields, and unbind nulls them again; the stored
 * target reference also serves as the bound flag.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ClearEditText;

public class CZKCZActivity_ViewBinding implements Unbinder {
  private CZKCZActivity target;

  @UiThread
  public CZKCZActivity_ViewBinding(CZKCZActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CZKCZActivity_ViewBinding(CZKCZActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given type, and
    // it names the quoted field in that error.
    target.kahao = Utils.findRequiredViewAsType(source, R.id.kahao, "field 'kahao'", ClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", ClearEditText.class);
    target.chongzhi = Utils.findRequiredViewAsType(source, R.id.chongzhi, "field 'chongzhi'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CZKCZActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind hits the check above and throws.
    this.target = null;

    target.kahao = null;
    target.password = null;
    target.chongzhi = null;
    target.tvTip = null;
  }
}
