/*
 * Connects ShortTimeOrderPayActivity's view fields to the widgets in its inflated layout, and
 * later releases them. The one-argument constructor takes the activity window's decor view as the
 * search root and hands off to the two-argument constructor. That constructor looks up each id
 * under the root and assigns the result to the matching field on the target. unbind must run at
 * most once after binding. It drops the stored target first, then nulls every field the
 * constructor set.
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

public class ShortTimeOrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and cleared by unbind, where
   * null marks the binding as already released.
   */
  private ShortTimeOrderPayActivity target;

  @UiThread
  public ShortTimeOrderPayActivity_ViewBinding(ShortTimeOrderPayActivity target) {
    // The decor view is the root of the whole window, so every id below is searched across the
    // activity's full content. The layout must therefore already be set on the window when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortTimeOrderPayActivity_ViewBinding(ShortTimeOrderPayActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source and the view to be of the given class;
    // otherwise ButterKnife throws, and the quoted field text is used in its error message. A
    // single mismatched id or type aborts the whole binding.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.ivPayDetail = Utils.findRequiredViewAsType(source, R.id.iv_pay_detail, "field 'ivPayDetail'", ImageView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    // Bound as a plain View with no cast, so a widget of any type with this id is accepted.
    target.vVLine = Utils.findRequiredView(source, R.id.v_v_line, "field 'vVLine'");
    target.tvNetWork = Utils.findRequiredViewAsType(source, R.id.tv_net_work, "field 'tvNetWork'", TextView.class);
    target.tvUseCarTip = Utils.findRequiredViewAsType(source, R.id.tv_use_car_tip, "field 'tvUseCarTip'", TextView.class);
    target.tvUseCarTime = Utils.findRequiredViewAsType(source, R.id.tv_use_car_time, "field 'tvUseCarTime'", TextView.class);
    target.tvParkTip2 = Utils.findRequiredViewAsType(source, R.id.tv_park_tip2, "field 'tvParkTip2'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvDiscountDescribe = Utils.findRequiredViewAsType(source, R.id.tv_discount_describe, "field 'tvDiscountDescribe'", TextView.class);
    target.ivYhq1 = Utils.findRequiredViewAsType(source, R.id.iv_yhq_1, "field 'ivYhq1'", ImageView.class);
    target.btnGetVerify1 = Utils.findRequiredViewAsType(source, R.id.btn_get_verify_1, "field 'btnGetVerify1'", TextView.class);
    target.llYhq1 = Utils.findRequiredViewAsType(source, R.id.ll_yhq_1, "field 'llYhq1'", LinearLayout.class);
    target.tvChanging1 = Utils.findRequiredViewAsType(source, R.id.tv_changing_1, "field 'tvChanging1'", TextView.class);
    target.tvNeedPayMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_need_pay_money_1, "field 'tvNeedPayMoney1'", TextView.class);
    target.tvPackageTip1 = Utils.findRequiredViewAsType(source, R.id.tv_package_tip_1, "field 'tvPackageTip1'", TextView.class);
    target.tvPackageTipTwo1 = Utils.findRequiredViewAsType(source, R.id.tv_package_tip_two_1, "field 'tvPackageTipTwo1'", TextView.class);
    target.tvBottomTip1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip_1, "field 'tvBottomTip1'", TextView.class);
    target.tvButton1 = Utils.findRequiredViewAsType(source, R.id.tv_button_1, "field 'tvButton1'", TextView.class);
    target.tvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_content, "field 'tvBottomContent'", TextView.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'llLayout1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTimeOrderPayActivity target = this.target;
    // The first unbind set target to null, so a second call lands here and fails loudly instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding object stops referencing the activity; the local
    // copy is still used below.
    this.target = null;

    // Nulling the fields lets the view hierarchy be collected even if the activity object stays
    // reachable. This list must cover the same fields the constructor assigned, or stale view
    // references remain.
    target.back = null;
    target.close = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.tvOrderMoney = null;
    target.ivPayDetail = null;
    target.tvUserMoney = null;
    target.vVLine = null;
    target.tvNetWork = null;
    target.tvUseCarTip = null;
    target.tvUseCarTime = null;
    target.tvParkTip2 = null;
    target.tvParkTime = null;
    target.tvDiscountDescribe = null;
    target.ivYhq1 = null;
    target.btnGetVerify1 = null;
    target.llYhq1 = null;
    target.tvChanging1 = null;
    target.tvNeedPayMoney1 = null;
    target.tvPackageTip1 = null;
    target.tvPackageTipTwo1 = null;
    target.tvBottomTip1 = null;
    target.tvButton1 = null;
    target.tvBottomContent = null;
    target.tvBottomTip = null;
    target.llBottom = null;
    target.llLayout1 = null;
  }
}
