/*
 * Resolves the required child views of a ShortTimeOrderDetailsActivity by resource id, checks each
 * against its expected class, and writes it into the matching activity field; unbind later nulls
 * the same fields. The constructor does all the binding in one pass against a root view, which the
 * one-argument form takes from the window decor view. The only state kept is the target reference:
 * it is set at construction, then read and cleared by unbind, and its null value marks an instance
 * that has already unbound. Many of the rows are bound as CustomLayout and one view as
 * XLHRatingBar, so the layout must supply those classes under the matching ids.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.XLHRatingBar;

public class ShortTimeOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Links the constructor to unbind; it stays non-null from construction until the first unbind,
   * and null afterwards is what makes a repeated unbind throw.
   */
  private ShortTimeOrderDetailsActivity target;

  /**
   * For an activity target, the search root is the window decor view. Lookups therefore cover the
   * full window, and they fail if the content view has not been set before this runs.
   */
  @UiThread
  public ShortTimeOrderDetailsActivity_ViewBinding(ShortTimeOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds 54 views in one pass, and every lookup is required. A missing id or an unexpected view
   * class throws at that lookup, so the fields earlier in the list end up assigned and the later
   * ones stay unassigned.
   */
  @UiThread
  public ShortTimeOrderDetailsActivity_ViewBinding(ShortTimeOrderDetailsActivity target,
      View source) {
    this.target = target;

    // The quoted text serves only as the field name in the failure message; a successful lookup
    // ignores it.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.shifumoney = Utils.findRequiredViewAsType(source, R.id.shifumoney, "field 'shifumoney'", TextView.class);
    target.shifu = Utils.findRequiredViewAsType(source, R.id.shifu, "field 'shifu'", RelativeLayout.class);
    // Checked cast to CustomLayout: the view under this id must be a CustomLayout or a subclass,
    // or binding stops with an error. The same applies to every CustomLayout row below.
    target.clDayTimes = Utils.findRequiredViewAsType(source, R.id.cl_day_times, "field 'clDayTimes'", CustomLayout.class);
    target.clDayMoney = Utils.findRequiredViewAsType(source, R.id.cl_day_money, "field 'clDayMoney'", CustomLayout.class);
    target.clCarOnMoney = Utils.findRequiredViewAsType(source, R.id.cl_car_on_money, "field 'clCarOnMoney'", CustomLayout.class);
    target.clCarOffMoney = Utils.findRequiredViewAsType(source, R.id.cl_car_off_money, "field 'clCarOffMoney'", CustomLayout.class);
    target.clDiscountAmount = Utils.findRequiredViewAsType(source, R.id.cl_discount_amount, "field 'clDiscountAmount'", CustomLayout.class);
    target.fuwu = Utils.findRequiredViewAsType(source, R.id.fuwu, "field 'fuwu'", CustomLayout.class);
    target.clPayMoney = Utils.findRequiredViewAsType(source, R.id.cl_pay_money, "field 'clPayMoney'", CustomLayout.class);
    target.suodan = Utils.findRequiredViewAsType(source, R.id.suodan, "field 'suodan'", CustomLayout.class);
    target.clAddTime = Utils.findRequiredViewAsType(source, R.id.cl_add_time, "field 'clAddTime'", CustomLayout.class);
    target.clReturnTime = Utils.findRequiredViewAsType(source, R.id.cl_return_time, "field 'clReturnTime'", CustomLayout.class);
    target.clOrderNumber = Utils.findRequiredViewAsType(source, R.id.cl_order_number, "field 'clOrderNumber'", CustomLayout.class);
    target.clOrderPaytype = Utils.findRequiredViewAsType(source, R.id.cl_order_paytype, "field 'clOrderPaytype'", CustomLayout.class);
    // The rating element must be an XLHRatingBar under this id; the activity receives it already
    // cast.
    target.orderStar = Utils.findRequiredViewAsType(source, R.id.order_star, "field 'orderStar'", XLHRatingBar.class);
    target.miaoshu = Utils.findRequiredViewAsType(source, R.id.miaoshu, "field 'miaoshu'", TextView.class);
    target.mycomment = Utils.findRequiredViewAsType(source, R.id.mycomment, "field 'mycomment'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.clSdewTotal = Utils.findRequiredViewAsType(source, R.id.cl_sdew_total, "field 'clSdewTotal'", CustomLayout.class);
    target.clPackageMoney = Utils.findRequiredViewAsType(source, R.id.cl_package_money, "field 'clPackageMoney'", CustomLayout.class);
    target.clStandardMoney = Utils.findRequiredViewAsType(source, R.id.cl_standard_money, "field 'clStandardMoney'", CustomLayout.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.tvPackageMoney = Utils.findRequiredViewAsType(source, R.id.tv_package_money, "field 'tvPackageMoney'", TextView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    target.rlPackage = Utils.findRequiredViewAsType(source, R.id.rl_package, "field 'rlPackage'", RelativeLayout.class);
    target.clHc = Utils.findRequiredViewAsType(source, R.id.cl_hc, "field 'clHc'", CustomLayout.class);
    target.clDiscountMoney = Utils.findRequiredViewAsType(source, R.id.cl_discount_money, "field 'clDiscountMoney'", CustomLayout.class);
    target.clBasePrice = Utils.findRequiredViewAsType(source, R.id.cl_base_price, "field 'clBasePrice'", CustomLayout.class);
    target.clStopReturnMoney = Utils.findRequiredViewAsType(source, R.id.cl_stop_return_money, "field 'clStopReturnMoney'", CustomLayout.class);
    target.clStopReturnMoneyBack = Utils.findRequiredViewAsType(source, R.id.cl_stop_return_money_back, "field 'clStopReturnMoneyBack'", CustomLayout.class);
    target.ivRedWallet = Utils.findRequiredViewAsType(source, R.id.iv_red_wallet, "field 'ivRedWallet'", ImageView.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.clRedMoney = Utils.findRequiredViewAsType(source, R.id.cl_red_money, "field 'clRedMoney'", CustomLayout.class);
    // Untyped lookup: vTaoCan is a plain View, so whatever widget carries this id is accepted and
    // no class check can fail.
    target.vTaoCan = Utils.findRequiredView(source, R.id.v_tao_can, "field 'vTaoCan'");
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tvTip3'", TextView.class);
    target.tvName3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tvName3'", TextView.class);
    target.ivPackageImg3 = Utils.findRequiredViewAsType(source, R.id.iv_package_img3, "field 'ivPackageImg3'", ImageView.class);
    target.rlPackage3 = Utils.findRequiredViewAsType(source, R.id.rl_package3, "field 'rlPackage3'", RelativeLayout.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money3, "field 'tvMoney3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.clDiscountVip = Utils.findRequiredViewAsType(source, R.id.cl_discount_vip, "field 'clDiscountVip'", CustomLayout.class);
    target.clDiscountZhaohang = Utils.findRequiredViewAsType(source, R.id.cl_discount_zhaohang, "field 'clDiscountZhaohang'", CustomLayout.class);
    // These rows use short, generic ids. Android's view lookup returns the first match it finds
    // under source, so if the layout repeats one of these ids, the first occurrence is the one
    // bound.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.tvCutPrice = Utils.findRequiredViewAsType(source, R.id.tv_cut_price, "field 'tvCutPrice'", TextView.class);
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    // The id and the field name differ here (ll_task_time goes to llTime), so a search by field
    // name alone will not find the layout element.
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_task_time, "field 'llTime'", LinearLayout.class);
    target.clReturnAsync = Utils.findRequiredViewAsType(source, R.id.cl_return_async, "field 'clReturnAsync'", CustomLayout.class);
  }

  /**
   * Overrides must call this implementation because of the CallSuper annotation. The method does
   * not tolerate a second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortTimeOrderDetailsActivity target = this.target;
    // A repeated call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this instance releases the activity and any further call is caught by the
    // check above.
    this.target = null;

    // Nulls all 54 fields that the constructor set, in the same order, so the activity no longer
    // holds references into its view hierarchy. Code that touches these fields after unbind sees
    // null.
    target.name = null;
    target.address = null;
    target.status = null;
    target.shifumoney = null;
    target.shifu = null;
    target.clDayTimes = null;
    target.clDayMoney = null;
    target.clCarOnMoney = null;
    target.clCarOffMoney = null;
    target.clDiscountAmount = null;
    target.fuwu = null;
    target.clPayMoney = null;
    target.suodan = null;
    target.clAddTime = null;
    target.clReturnTime = null;
    target.clOrderNumber = null;
    target.clOrderPaytype = null;
    target.orderStar = null;
    target.miaoshu = null;
    target.mycomment = null;
    target.lin = null;
    target.clSdewTotal = null;
    target.clPackageMoney = null;
    target.clStandardMoney = null;
    target.tvPackageName = null;
    target.tvPackageMoney = null;
    target.llPackage = null;
    target.rlPackage = null;
    target.clHc = null;
    target.clDiscountMoney = null;
    target.clBasePrice = null;
    target.clStopReturnMoney = null;
    target.clStopReturnMoneyBack = null;
    target.ivRedWallet = null;
    target.llName = null;
    target.clRedMoney = null;
    target.vTaoCan = null;
    target.tvTip3 = null;
    target.tvName3 = null;
    target.ivPackageImg3 = null;
    target.rlPackage3 = null;
    target.tvMoney3 = null;
    target.ll3 = null;
    target.clDiscountVip = null;
    target.clDiscountZhaohang = null;
    target.back = null;
    target.close = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.tvCutPrice = null;
    target.tvTaskTime = null;
    target.llTime = null;
    // The final field cleared matches the final lookup in the constructor, so adding a binding
    // means adding a line in both places to keep them paired.
    target.clReturnAsync = null;
  }
}
