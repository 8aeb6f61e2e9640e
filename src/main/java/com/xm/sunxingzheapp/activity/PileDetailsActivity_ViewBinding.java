/*
 * ButterKnife view binding for PileDetailsActivity: the constructors look up the seven views by id
 * under a root view and assign them to the activity's fields, and unbind sets those fields back to
 * null.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;

public class PileDetailsActivity_ViewBinding implements Unbinder {
  private PileDetailsActivity target;

  @UiThread
  public PileDetailsActivity_ViewBinding(PileDetailsActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PileDetailsActivity_ViewBinding(PileDetailsActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error message.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvParkingFee = Utils.findRequiredViewAsType(source, R.id.tv_parking_fee, "field 'tvParkingFee'", TextView.class);
    target.clTimePrice = Utils.findRequiredViewAsType(source, R.id.cl_time_price, "field 'clTimePrice'", CustomLayout.class);
    target.tvChargeElectric = Utils.findRequiredViewAsType(source, R.id.tv_charge_electric, "field 'tvChargeElectric'", TextView.class);
    target.tvChargeService = Utils.findRequiredViewAsType(source, R.id.tv_charge_service, "field 'tvChargeService'", TextView.class);
    target.tvStartToCharge = Utils.findRequiredViewAsType(source, R.id.tv_start_to_charge, "field 'tvStartToCharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PileDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tvId = null;
    target.tvStatus = null;
    target.tvParkingFee = null;
    target.clTimePrice = null;
    target.tvChargeElectric = null;
    target.tvChargeService = null;
    target.tvStartToCharge = null;
  }
}
