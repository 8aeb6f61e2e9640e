/*
 * Looks up the required child views of a ShortTimeOneCarActivity by resource id, stores each in
 * the activity's matching field, and clears those fields again on unbind. All binding happens
 * once, in the constructor, against either a supplied root view or the activity's window decor
 * view. Unbind is the only other operation, and it may succeed only once per instance. The one
 * piece of state kept is the target reference, which links the constructor to unbind and also
 * serves as the already-unbound flag. Because the fields are written directly from this package,
 * none of them can be private in the activity.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.IOCView;

public class ShortTimeOneCarActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity again; it is set in the constructor and nulled on
   * the first unbind, so null here means the bindings are already cleared.
   */
  private ShortTimeOneCarActivity target;

  /**
   * Convenience form for an activity: the search root is the window's decor view, so every id
   * below is looked up across the whole window hierarchy. The content view must already be set, or
   * the required lookups find nothing and fail.
   */
  @UiThread
  public ShortTimeOneCarActivity_ViewBinding(ShortTimeOneCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. If an id is absent under source, or the view found cannot be cast to
   * the requested class, the lookup throws and construction stops there. Fields before that point
   * are then already assigned and later ones are not.
   */
  @UiThread
  public ShortTimeOneCarActivity_ViewBinding(ShortTimeOneCarActivity target, View source) {
    this.target = target;

    // The quoted description is used only to name the field in the error raised when this lookup
    // fails; it has no effect on a successful bind.
    target.ivOneClose = Utils.findRequiredViewAsType(source, R.id.iv_one_close, "field 'ivOneClose'", ImageView.class);
    target.tvOneCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_one_car_number, "field 'tvOneCarNumber'", TextView.class);
    target.tvOneCarGenreName = Utils.findRequiredViewAsType(source, R.id.tv_one_car_genre_name, "field 'tvOneCarGenreName'", TextView.class);
    target.ivGoToCar = Utils.findRequiredViewAsType(source, R.id.iv_go_to_car, "field 'ivGoToCar'", ImageView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.tvChargingMethodType = Utils.findRequiredViewAsType(source, R.id.tv_charging_method_type, "field 'tvChargingMethodType'", TextView.class);
    target.tvCarJuli = Utils.findRequiredViewAsType(source, R.id.tv_car_juli, "field 'tvCarJuli'", TextView.class);
    target.ivOneCarImg = Utils.findRequiredViewAsType(source, R.id.iv_one_car_img, "field 'ivOneCarImg'", ImageView.class);
    // The cast is checked against IOCView, so the element with this id in the layout must be that
    // class or a subclass of it.
    target.iocvOneIoc = Utils.findRequiredViewAsType(source, R.id.iocv_one_ioc, "field 'iocvOneIoc'", IOCView.class);
    target.tvOneIoc = Utils.findRequiredViewAsType(source, R.id.tv_one_ioc, "field 'tvOneIoc'", TextView.class);
    target.ivIsRedWallet = Utils.findRequiredViewAsType(source, R.id.iv_is_red_wallet, "field 'ivIsRedWallet'", ImageView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvJifenShuoming = Utils.findRequiredViewAsType(source, R.id.tv_jifen_shuoming, "field 'tvJifenShuoming'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvCarPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_car_package_price, "field 'tvCarPackagePrice'", TextView.class);
    target.tvCarPackageNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_package_number, "field 'tvCarPackageNumber'", TextView.class);
    target.ivShowPackagePrice = Utils.findRequiredViewAsType(source, R.id.iv_show_package_price, "field 'ivShowPackagePrice'", ImageView.class);
    // Only the reference is stored; no adapter or layout manager is attached to this RecyclerView
    // here.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.llListView = Utils.findRequiredViewAsType(source, R.id.ll_listView, "field 'llListView'", LinearLayout.class);
    target.llCarPackagePrice = Utils.findRequiredViewAsType(source, R.id.ll_car_package_price, "field 'llCarPackagePrice'", LinearLayout.class);
    target.tvGuLiMoney = Utils.findRequiredViewAsType(source, R.id.tv_gu_li_money, "field 'tvGuLiMoney'", TextView.class);
    target.llGuliMoney = Utils.findRequiredViewAsType(source, R.id.ll_guli_money, "field 'llGuliMoney'", LinearLayout.class);
    // Untyped lookup: the field receives a plain View, so any widget class under this id is
    // accepted and no cast can fail.
    target.lineMiddle = Utils.findRequiredView(source, R.id.line_middle, "field 'lineMiddle'");
    target.tvSdewTip = Utils.findRequiredViewAsType(source, R.id.tv_sdew_tip, "field 'tvSdewTip'", TextView.class);
    target.tvSdewTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_sdew_tip_bottom, "field 'tvSdewTipBottom'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.rlSdewLayout = Utils.findRequiredViewAsType(source, R.id.rl_sdew_layout, "field 'rlSdewLayout'", RelativeLayout.class);
    target.tvReturnCarChange = Utils.findRequiredViewAsType(source, R.id.tv_return_car_change, "field 'tvReturnCarChange'", TextView.class);
    target.llNetworkMoney = Utils.findRequiredViewAsType(source, R.id.ll_network_money, "field 'llNetworkMoney'", LinearLayout.class);
    target.llSpecialPay = Utils.findRequiredViewAsType(source, R.id.ll_special_pay, "field 'llSpecialPay'", LinearLayout.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.tvUseCar = Utils.findRequiredViewAsType(source, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    target.tvDisabledReason = Utils.findRequiredViewAsType(source, R.id.tv_disabled_reason, "field 'tvDisabledReason'", TextView.class);
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.mFlCardBack = Utils.findRequiredViewAsType(source, R.id.m_fl_card_back, "field 'mFlCardBack'", RelativeLayout.class);
    target.tvTimeOver = Utils.findRequiredViewAsType(source, R.id.tv_time_over, "field 'tvTimeOver'", TextView.class);
    // Uses the same untyped lookup as lineMiddle. The order of these lookups does not matter,
    // because each reads a different id and writes a different field.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvReturnCarChangeCross = Utils.findRequiredViewAsType(source, R.id.tv_return_car_change_cross, "field 'tvReturnCarChangeCross'", TextView.class);
    target.llCrossNetworkMoney = Utils.findRequiredViewAsType(source, R.id.ll_cross_network_money, "field 'llCrossNetworkMoney'", LinearLayout.class);
    target.tvAsyncDescribe = Utils.findRequiredViewAsType(source, R.id.tv_async_describe, "field 'tvAsyncDescribe'", TextView.class);
    target.tvCarTip = Utils.findRequiredViewAsType(source, R.id.tv_car_tip, "field 'tvCarTip'", TextView.class);
  }

  /**
   * Because of the CallSuper annotation, an override must call this implementation; it is not
   * idempotent.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShortTimeOneCarActivity target = this.target;
    // A second call arrives here with target already null and fails immediately instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance stops holding the activity, and so any later call
    // is caught by the check above.
    this.target = null;

    // Nulls the same 42 fields the constructor assigned, in the same order, which drops the
    // activity's references into the view tree. Activity code that reads them after unbind gets
    // null.
    target.ivOneClose = null;
    target.tvOneCarNumber = null;
    target.tvOneCarGenreName = null;
    target.ivGoToCar = null;
    target.tvCarSeat = null;
    target.tvChargingMethodType = null;
    target.tvCarJuli = null;
    target.ivOneCarImg = null;
    target.iocvOneIoc = null;
    target.tvOneIoc = null;
    target.ivIsRedWallet = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.tvJifenShuoming = null;
    target.tvCost = null;
    target.tvCarPackagePrice = null;
    target.tvCarPackageNumber = null;
    target.ivShowPackagePrice = null;
    target.mListView = null;
    target.llListView = null;
    target.llCarPackagePrice = null;
    target.tvGuLiMoney = null;
    target.llGuliMoney = null;
    target.lineMiddle = null;
    target.tvSdewTip = null;
    target.tvSdewTipBottom = null;
    target.ivOpen = null;
    target.rlSdewLayout = null;
    target.tvReturnCarChange = null;
    target.llNetworkMoney = null;
    target.llSpecialPay = null;
    target.tvSubscribe = null;
    target.tvUseCar = null;
    target.tvDisabledReason = null;
    target.llBootom = null;
    target.mFlCardBack = null;
    target.tvTimeOver = null;
    target.lineTop = null;
    target.tvReturnCarChangeCross = null;
    target.llCrossNetworkMoney = null;
    target.tvAsyncDescribe = null;
    target.tvCarTip = null;
  }
}
