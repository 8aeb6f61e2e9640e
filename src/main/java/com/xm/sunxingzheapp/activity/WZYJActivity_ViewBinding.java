/*
 * Binds four views of WZYJActivity by id into its fields, and clears them again on unbind. The
 * activity is held only between construction and the first unbind call.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class WZYJActivity_ViewBinding implements Unbinder {
  private WZYJActivity target;

  @UiThread
  public WZYJActivity_ViewBinding(WZYJActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WZYJActivity_ViewBinding(WZYJActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.img44 = Utils.findRequiredViewAsType(source, R.id.img4_4, "field 'img44'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.rel4 = Utils.findRequiredViewAsType(source, R.id.rel4, "field 'rel4'", RelativeLayout.class);
    target.tvAliPayAccredit = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay_accredit, "field 'tvAliPayAccredit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WZYJActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img44 = null;
    target.img4 = null;
    target.rel4 = null;
    target.tvAliPayAccredit = null;
  }
}
