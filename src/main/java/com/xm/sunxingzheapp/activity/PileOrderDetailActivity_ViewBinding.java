/*
 * Binds PileOrderDetailActivity's nineteen view fields to the inflated layout and later clears
 * them. The one-argument constructor searches the window's decor view, so it needs the content
 * view to be set already. Each Utils.findRequiredViewAsType lookup fails with a message naming the
 * field when a view is missing or has another type. unbind nulls the same nineteen fields and can
 * succeed only once per instance.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;

public class PileOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private PileOrderDetailActivity target;

  @UiThread
  public PileOrderDetailActivity_ViewBinding(PileOrderDetailActivity target) {
    // Passes the decor view as the root, so every id is looked up across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PileOrderDetailActivity_ViewBinding(PileOrderDetailActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing or mistyped view aborts the rest, leaving
    // later fields unset.
    target.clOrderMoney = Utils.findRequiredViewAsType(source, R.id.cl_order_money, "field 'clOrderMoney'", CustomLayout.class);
    target.clChargeOrder = Utils.findRequiredViewAsType(source, R.id.cl_charge_order, "field 'clChargeOrder'", CustomLayout.class);
    target.clChargeMoney = Utils.findRequiredViewAsType(source, R.id.cl_charge_money, "field 'clChargeMoney'", CustomLayout.class);
    target.clServerMoney = Utils.findRequiredViewAsType(source, R.id.cl_server_money, "field 'clServerMoney'", CustomLayout.class);
    target.clChargeTime = Utils.findRequiredViewAsType(source, R.id.cl_charge_time, "field 'clChargeTime'", CustomLayout.class);
    target.clChargeCount = Utils.findRequiredViewAsType(source, R.id.cl_charge_count, "field 'clChargeCount'", CustomLayout.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
    target.clOrderNumber = Utils.findRequiredViewAsType(source, R.id.cl_order_number, "field 'clOrderNumber'", CustomLayout.class);
    target.clOrderTime = Utils.findRequiredViewAsType(source, R.id.cl_order_time, "field 'clOrderTime'", CustomLayout.class);
    target.clEndTime = Utils.findRequiredViewAsType(source, R.id.cl_end_time, "field 'clEndTime'", CustomLayout.class);
    target.clOrderPayType = Utils.findRequiredViewAsType(source, R.id.cl_order_pay_type, "field 'clOrderPayType'", CustomLayout.class);
    target.clCarrieroperator = Utils.findRequiredViewAsType(source, R.id.cl_carrieroperator, "field 'clCarrieroperator'", CustomLayout.class);
    target.clChargeAddress = Utils.findRequiredViewAsType(source, R.id.cl_charge_address, "field 'clChargeAddress'", CustomLayout.class);
    target.clChargeNumber = Utils.findRequiredViewAsType(source, R.id.cl_charge_number, "field 'clChargeNumber'", CustomLayout.class);
    target.clChargeType = Utils.findRequiredViewAsType(source, R.id.cl_charge_type, "field 'clChargeType'", CustomLayout.class);
    target.llStatusLayout = Utils.findRequiredViewAsType(source, R.id.ll_status_layout, "field 'llStatusLayout'", LinearLayout.class);
    target.idSwipeLy = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'idSwipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PileOrderDetailActivity target = this.target;
    // A repeated call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Drops the activity's references to the views. This list must match the fields assigned in
    // the constructor.
    target.clOrderMoney = null;
    target.clChargeOrder = null;
    target.clChargeMoney = null;
    target.clServerMoney = null;
    target.clChargeTime = null;
    target.clChargeCount = null;
    target.tvGoPay = null;
    target.llPay = null;
    target.tvErrorInfo = null;
    target.clOrderNumber = null;
    target.clOrderTime = null;
    target.clEndTime = null;
    target.clOrderPayType = null;
    target.clCarrieroperator = null;
    target.clChargeAddress = null;
    target.clChargeNumber = null;
    target.clChargeType = null;
    target.llStatusLayout = null;
    target.idSwipeLy = null;
  }
}
