/*
 * Looks up each view the long-rent order details screen uses, by resource id, under a given root
 * view and stores it in the matching field of the activity. Construction does all lookups at once,
 * and unbind() later sets every one of those fields back to null. The binding keeps the activity
 * in its target field between the two calls, and that field going null is how a second unbind() is
 * detected. Between construction and unbind the activity can use its view fields without null
 * checks.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.XLHRatingBar;

/**
 * Implements Butter Knife's Unbinder, so the caller keeps this object after binding and calls
 * unbind() once when the views are no longer needed.
 */
public class LongRentOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind() runs; unbind() sets it to null so that a second call
   * can be rejected.
   */
  private LongRentOrderDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is searched across the whole
   * window. The content layout must already be set, or the first required lookup throws.
   */
  @UiThread
  public LongRentOrderDetailsActivity_ViewBinding(LongRentOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches only below source. Lookups run top to bottom and each one is required, so the first
   * missing id throws and every later field stays unset.
   */
  @UiThread
  public LongRentOrderDetailsActivity_ViewBinding(LongRentOrderDetailsActivity target,
      View source) {
    this.target = target;

    // If no view with this id exists under source, findRequiredViewAsType throws
    // IllegalStateException with the quoted field text in the message. It also throws if the view
    // found is not an instance of the given class.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tvGetNet = Utils.findRequiredViewAsType(source, R.id.tv_get_net, "field 'tvGetNet'", TextView.class);
    target.tvReturnNet = Utils.findRequiredViewAsType(source, R.id.tv_return_net, "field 'tvReturnNet'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tvAddorderTime = Utils.findRequiredViewAsType(source, R.id.tv_addorder_time, "field 'tvAddorderTime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.pinjia = Utils.findRequiredViewAsType(source, R.id.pinjia, "field 'pinjia'", LinearLayout.class);
    target.tvOrderPayTip = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_tip, "field 'tvOrderPayTip'", TextView.class);
    target.tvOrderTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tvOrderTotalMoney'", TextView.class);
    target.clRentCarMoney = Utils.findRequiredViewAsType(source, R.id.cl_rent_car_money, "field 'clRentCarMoney'", CustomLayout.class);
    // Plain findRequiredView does no type check and returns the view as a bare View, so the field
    // only needs to be declared as View.
    target.vOverTotal = Utils.findRequiredView(source, R.id.v_over_total, "field 'vOverTotal'");
    target.clOrderOverTotalMoney = Utils.findRequiredViewAsType(source, R.id.cl_order_over_total_money, "field 'clOrderOverTotalMoney'", CustomLayout.class);
    target.vSdewTotal = Utils.findRequiredView(source, R.id.v_sdew_total, "field 'vSdewTotal'");
    target.clSdewTotal = Utils.findRequiredViewAsType(source, R.id.cl_sdew_total, "field 'clSdewTotal'", CustomLayout.class);
    target.vChargingGunMoney = Utils.findRequiredView(source, R.id.v_charging_gun_money, "field 'vChargingGunMoney'");
    target.clChargingGunMoney = Utils.findRequiredViewAsType(source, R.id.cl_charging_gun_money, "field 'clChargingGunMoney'", CustomLayout.class);
    target.vIsNeedChargingGun = Utils.findRequiredView(source, R.id.v_is_need_charging_gun, "field 'vIsNeedChargingGun'");
    target.clIsNeedChargingGun = Utils.findRequiredViewAsType(source, R.id.cl_is_need_charging_gun, "field 'clIsNeedChargingGun'", CustomLayout.class);
    target.clOverRentPay = Utils.findRequiredViewAsType(source, R.id.cl_over_rent_pay, "field 'clOverRentPay'", CustomLayout.class);
    target.clOverSdewTotal = Utils.findRequiredViewAsType(source, R.id.cl_over_sdew_total, "field 'clOverSdewTotal'", CustomLayout.class);
    target.llOverPay = Utils.findRequiredViewAsType(source, R.id.ll_over_pay, "field 'llOverPay'", LinearLayout.class);
    target.clMaxOrderTime = Utils.findRequiredViewAsType(source, R.id.cl_max_order_time, "field 'clMaxOrderTime'", CustomLayout.class);
    target.view8 = Utils.findRequiredView(source, R.id.view8, "field 'view8'");
    target.clAddorderTime = Utils.findRequiredViewAsType(source, R.id.cl_addorder_time, "field 'clAddorderTime'", CustomLayout.class);
    target.clReturnOrderTime = Utils.findRequiredViewAsType(source, R.id.cl_return_order_time, "field 'clReturnOrderTime'", CustomLayout.class);
    target.vOverDueMoney = Utils.findRequiredView(source, R.id.v_over_due_money, "field 'vOverDueMoney'");
    target.clOrderNumber = Utils.findRequiredViewAsType(source, R.id.cl_order_number, "field 'clOrderNumber'", CustomLayout.class);
    target.clOrderPaytype = Utils.findRequiredViewAsType(source, R.id.cl_order_paytype, "field 'clOrderPaytype'", CustomLayout.class);
    // Casts to the custom XLHRatingBar class, so the layout must declare that exact view type
    // under this id or binding fails.
    target.orderStar = Utils.findRequiredViewAsType(source, R.id.order_star, "field 'orderStar'", XLHRatingBar.class);
    target.miaoshu = Utils.findRequiredViewAsType(source, R.id.miaoshu, "field 'miaoshu'", TextView.class);
    target.goDetail = Utils.findRequiredViewAsType(source, R.id.go_detail, "field 'goDetail'", TextView.class);
    target.mycomment = Utils.findRequiredViewAsType(source, R.id.mycomment, "field 'mycomment'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvOverTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_over_total_money, "field 'tvOverTotalMoney'", TextView.class);
    target.vOverTime = Utils.findRequiredView(source, R.id.v_over_time, "field 'vOverTime'");
    target.clCrossReturnPay = Utils.findRequiredViewAsType(source, R.id.cl_cross_return_pay, "field 'clCrossReturnPay'", CustomLayout.class);
    target.vReturnPay = Utils.findRequiredView(source, R.id.v_return_pay, "field 'vReturnPay'");
    target.vDiscount = Utils.findRequiredView(source, R.id.v_discount, "field 'vDiscount'");
    target.clDiscountAmount = Utils.findRequiredViewAsType(source, R.id.cl_discount_amount, "field 'clDiscountAmount'", CustomLayout.class);
    // Any new bound field added here needs a matching null assignment in unbind(), or the activity
    // keeps a reference to that view after unbinding.
    target.clBuAsyncReturnMoney = Utils.findRequiredViewAsType(source, R.id.cl_bu_async_return_money, "field 'clBuAsyncReturnMoney'", CustomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local first, so the field can be cleared before the view fields are
    // nulled through the local.
    LongRentOrderDetailsActivity target = this.target;
    // A second unbind(), or one after a failed clear, finds target already null and throws instead
    // of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the binding drops its own reference to the activity even if
    // a later step failed.
    this.target = null;

    // Nulling the fields lets the activity stop holding the old view tree. After this, code in the
    // activity that touches these fields gets null, so it must not run after unbind().
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.name = null;
    target.tvGetNet = null;
    target.tvReturnNet = null;
    target.address = null;
    target.tvAddorderTime = null;
    target.status = null;
    target.pinjia = null;
    target.tvOrderPayTip = null;
    target.tvOrderTotalMoney = null;
    target.clRentCarMoney = null;
    target.vOverTotal = null;
    target.clOrderOverTotalMoney = null;
    target.vSdewTotal = null;
    target.clSdewTotal = null;
    target.vChargingGunMoney = null;
    target.clChargingGunMoney = null;
    target.vIsNeedChargingGun = null;
    target.clIsNeedChargingGun = null;
    target.clOverRentPay = null;
    target.clOverSdewTotal = null;
    target.llOverPay = null;
    target.clMaxOrderTime = null;
    target.view8 = null;
    target.clAddorderTime = null;
    target.clReturnOrderTime = null;
    target.vOverDueMoney = null;
    target.clOrderNumber = null;
    target.clOrderPaytype = null;
    target.orderStar = null;
    target.miaoshu = null;
    target.goDetail = null;
    target.mycomment = null;
    target.lin = null;
    target.tvTotalMoney = null;
    target.tvOverTotalMoney = null;
    target.vOverTime = null;
    target.clCrossReturnPay = null;
    target.vReturnPay = null;
    target.vDiscount = null;
    target.clDiscountAmount = null;
    // Must stay the same set of fields as the constructor assigns; a field left out here keeps its
    // view alive after unbinding.
    target.clBuAsyncReturnMoney = null;
  }
}
