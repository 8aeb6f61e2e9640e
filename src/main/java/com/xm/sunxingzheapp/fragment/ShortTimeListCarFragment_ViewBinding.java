/*
 * Wires ShortTimeListCarFragment's view fields to the views of its layout. The constructor
 * resolves 47 resource ids under the given root and assigns each view, cast to TextView,
 * ImageView, LinearLayout, RelativeLayout, FrameLayout, RecyclerView, XRecyclerView or IOCView, to
 * the matching fragment field. unbind nulls exactly those 47 fields and drops the fragment
 * reference. The constructor has to run first, after the layout is inflated, and unbind can
 * succeed only once per binding. The two member lists must be kept in step: a field bound but not
 * cleared stays referenced after unbind.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.IOCView;

public class ShortTimeListCarFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; null afterwards, which is how a repeated
   * unbind is detected.
   */
  private ShortTimeListCarFragment target;

  /**
   * Marked for the UI thread because it reads the view hierarchy; source must be the root that
   * contains every id below, or construction stops with an exception at the first missing one.
   */
  @UiThread
  public ShortTimeListCarFragment_ViewBinding(ShortTimeListCarFragment target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it. If the layout element's class does not match
    // the class passed here (tvNetworkDetiel is requested as an ImageView), the call throws with
    // the quoted field name. Changing a widget type therefore means changing the layout, this line
    // and the fragment's field declaration together.
    target.tvNetworkDetiel = Utils.findRequiredViewAsType(source, R.id.tv_network_detiel, "field 'tvNetworkDetiel'", ImageView.class);
    target.ivGoThere = Utils.findRequiredViewAsType(source, R.id.iv_go_there, "field 'ivGoThere'", ImageView.class);
    target.tvNetworkAddress = Utils.findRequiredViewAsType(source, R.id.tv_network_address, "field 'tvNetworkAddress'", TextView.class);
    target.tvIsNetworkCharge = Utils.findRequiredViewAsType(source, R.id.tv_is_network_charge, "field 'tvIsNetworkCharge'", TextView.class);
    target.tvIsNetworkReturnDiscount = Utils.findRequiredViewAsType(source, R.id.tv_is_network_return_discount, "field 'tvIsNetworkReturnDiscount'", TextView.class);
    // recyclerView is bound as the XRecyclerView library widget, while mListView below is bound as
    // a plain RecyclerView; they are separate views with separate ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    // mFlCardBack is bound as a RelativeLayout and mFlCardFront as a LinearLayout, so the
    // fragment's fields must be declared with types that accept those classes.
    target.mFlCardBack = Utils.findRequiredViewAsType(source, R.id.m_fl_card_back, "field 'mFlCardBack'", RelativeLayout.class);
    target.tvNetworkTime = Utils.findRequiredViewAsType(source, R.id.tv_network_time, "field 'tvNetworkTime'", TextView.class);
    target.mFlCardFront = Utils.findRequiredViewAsType(source, R.id.m_fl_card_front, "field 'mFlCardFront'", LinearLayout.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.tvOneCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_one_car_number, "field 'tvOneCarNumber'", TextView.class);
    target.tvOneCarGenreName = Utils.findRequiredViewAsType(source, R.id.tv_one_car_genre_name, "field 'tvOneCarGenreName'", TextView.class);
    target.ivOneClose = Utils.findRequiredViewAsType(source, R.id.iv_one_close, "field 'ivOneClose'", ImageView.class);
    target.ivOneCarImg = Utils.findRequiredViewAsType(source, R.id.iv_one_car_img, "field 'ivOneCarImg'", ImageView.class);
    // IOCView is a custom view class, but it is bound through the same lookup and cast as the
    // platform widgets.
    target.iocvOneIoc = Utils.findRequiredViewAsType(source, R.id.iocv_one_ioc, "field 'iocvOneIoc'", IOCView.class);
    target.tvOneIoc = Utils.findRequiredViewAsType(source, R.id.tv_one_ioc, "field 'tvOneIoc'", TextView.class);
    target.ivIsRedWallet = Utils.findRequiredViewAsType(source, R.id.iv_is_red_wallet, "field 'ivIsRedWallet'", ImageView.class);
    target.tvSdewTip = Utils.findRequiredViewAsType(source, R.id.tv_sdew_tip, "field 'tvSdewTip'", TextView.class);
    target.tvSdewTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_sdew_tip_bottom, "field 'tvSdewTipBottom'", TextView.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.rlSdewLayout = Utils.findRequiredViewAsType(source, R.id.rl_sdew_layout, "field 'rlSdewLayout'", RelativeLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvCarPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_car_package_price, "field 'tvCarPackagePrice'", TextView.class);
    target.ivShowPackagePrice = Utils.findRequiredViewAsType(source, R.id.iv_show_package_price, "field 'ivShowPackagePrice'", ImageView.class);
    // This id is written in camel case (R.id.mListView), unlike the underscored ids around it, so
    // renaming it in the layout means renaming it here too.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", RecyclerView.class);
    target.llCarPackagePrice = Utils.findRequiredViewAsType(source, R.id.ll_car_package_price, "field 'llCarPackagePrice'", LinearLayout.class);
    target.tvReturnCarChange = Utils.findRequiredViewAsType(source, R.id.tv_return_car_change, "field 'tvReturnCarChange'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvStopCarMoney = Utils.findRequiredViewAsType(source, R.id.tv_stop_car_money, "field 'tvStopCarMoney'", TextView.class);
    target.tvGuLiMoney = Utils.findRequiredViewAsType(source, R.id.tv_gu_li_money, "field 'tvGuLiMoney'", TextView.class);
    target.llGuliMoney = Utils.findRequiredViewAsType(source, R.id.ll_guli_money, "field 'llGuliMoney'", LinearLayout.class);
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.llNetworkMoney = Utils.findRequiredViewAsType(source, R.id.ll_network_money, "field 'llNetworkMoney'", LinearLayout.class);
    target.tvSubscribe = Utils.findRequiredViewAsType(source, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    target.tvUseCar = Utils.findRequiredViewAsType(source, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    target.tvCarPackageNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_package_number, "field 'tvCarPackageNumber'", TextView.class);
    target.ivUsingCar = Utils.findRequiredViewAsType(source, R.id.iv_using_car, "field 'ivUsingCar'", ImageView.class);
    target.llListView = Utils.findRequiredViewAsType(source, R.id.ll_listView, "field 'llListView'", LinearLayout.class);
    target.tvJifenShuoming = Utils.findRequiredViewAsType(source, R.id.tv_jifen_shuoming, "field 'tvJifenShuoming'", TextView.class);
    target.ivGoToCar = Utils.findRequiredViewAsType(source, R.id.iv_go_to_car, "field 'ivGoToCar'", ImageView.class);
    target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
    target.ivCardFront = Utils.findRequiredViewAsType(source, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    target.ivCardBack = Utils.findRequiredViewAsType(source, R.id.iv_card_back, "field 'ivCardBack'", ImageView.class);
    target.tvChargingMethodType = Utils.findRequiredViewAsType(source, R.id.tv_charging_method_type, "field 'tvChargingMethodType'", TextView.class);
    target.tvIsNetReturnCharge = Utils.findRequiredViewAsType(source, R.id.tv_is_net_return_charge, "field 'tvIsNetReturnCharge'", TextView.class);
    target.tvIsNetInner = Utils.findRequiredViewAsType(source, R.id.tv_is_net_inner, "field 'tvIsNetInner'", TextView.class);
  }

  /**
   * Marked so that any override of unbind must call this one; skipping it would leave every view
   * field set and the fragment still referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing this.target first means a second call throws
    // IllegalStateException before touching any field.
    ShortTimeListCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 47 fields, in the same order the constructor set them. A field added to the
    // constructor without a matching line here keeps its view reachable from the fragment after
    // unbind.
    target.tvNetworkDetiel = null;
    target.ivGoThere = null;
    target.tvNetworkAddress = null;
    target.tvIsNetworkCharge = null;
    target.tvIsNetworkReturnDiscount = null;
    target.recyclerView = null;
    target.mFlCardBack = null;
    target.tvNetworkTime = null;
    target.mFlCardFront = null;
    target.flLayout = null;
    target.tvOneCarNumber = null;
    target.tvOneCarGenreName = null;
    target.ivOneClose = null;
    target.ivOneCarImg = null;
    target.iocvOneIoc = null;
    target.tvOneIoc = null;
    target.ivIsRedWallet = null;
    target.tvSdewTip = null;
    target.tvSdewTipBottom = null;
    target.ivOpen = null;
    target.rlSdewLayout = null;
    target.tvCost = null;
    target.tvCarPackagePrice = null;
    target.ivShowPackagePrice = null;
    target.mListView = null;
    target.llCarPackagePrice = null;
    target.tvReturnCarChange = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.tvStopCarMoney = null;
    target.tvGuLiMoney = null;
    target.llGuliMoney = null;
    target.llBootom = null;
    target.llNetworkMoney = null;
    target.tvSubscribe = null;
    target.tvUseCar = null;
    target.tvCarPackageNumber = null;
    target.ivUsingCar = null;
    target.llListView = null;
    target.tvJifenShuoming = null;
    target.ivGoToCar = null;
    target.tvNetworkName = null;
    target.ivCardFront = null;
    target.ivCardBack = null;
    target.tvChargingMethodType = null;
    target.tvIsNetReturnCharge = null;
    target.tvIsNetInner = null;
  }
}
