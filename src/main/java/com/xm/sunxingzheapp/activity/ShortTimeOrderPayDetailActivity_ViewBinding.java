/*
 * Connects ShortTimeOrderPayDetailActivity's view fields to the widgets of its layout, including
 * several CustomLayout rows, a NestedScrollView and plain divider views, and later releases them.
 * The one-argument constructor uses the window's decor view as the search root and hands off to
 * the two-argument constructor, which resolves every id and casts the result to the field's
 * declared type. unbind clears the stored target, then nulls the same set of fields. Binding must
 * happen after the activity's content view is inflated, and unbind may be called only once per
 * binding.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;

public class ShortTimeOrderPayDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated. It is non-null from construction until unbind, and null
   * afterwards acts as the released marker.
   */
  private ShortTimeOrderPayDetailActivity target;

  @UiThread
  public ShortTimeOrderPayDetailActivity_ViewBinding(ShortTimeOrderPayDetailActivity target) {
    // Searching from the decor view covers the entire window content. Ids that exist only in a
    // layout not yet inflated would make the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShortTimeOrderPayDetailActivity_ViewBinding(ShortTimeOrderPayDetailActivity target,
      View source) {
    // The target is stored before any lookup, so if a later lookup throws, the object still holds
    // the activity; callers normally never receive such a half-built binding.
    this.target = target;

    // Each required lookup throws if the id is absent under source or the found view is not an
    // instance of the requested class. The quoted field text appears in that error, which names
    // the field to check in the layout.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.tvRunCostTip = Utils.findRequiredViewAsType(source, R.id.tv_run_cost_tip, "field 'tvRunCostTip'", TextView.class);
    target.tvCarOnTime = Utils.findRequiredViewAsType(source, R.id.tv_car_on_time, "field 'tvCarOnTime'", TextView.class);
    target.tvCarOnMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_on_money, "field 'tvCarOnMoney'", TextView.class);
    target.tvStopCostTip = Utils.findRequiredViewAsType(source, R.id.tv_stop_cost_tip, "field 'tvStopCostTip'", TextView.class);
    target.tvCarOffTime = Utils.findRequiredViewAsType(source, R.id.tv_car_off_time, "field 'tvCarOffTime'", TextView.class);
    target.tvCarOffMoney = Utils.findRequiredViewAsType(source, R.id.tv_car_off_money, "field 'tvCarOffMoney'", TextView.class);
    target.llUseCarPay = Utils.findRequiredViewAsType(source, R.id.ll_use_car_pay, "field 'llUseCarPay'", LinearLayout.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.tv_package_name, "field 'tvPackageName'", TextView.class);
    target.ivPackageImg2 = Utils.findRequiredViewAsType(source, R.id.iv_package_img2, "field 'ivPackageImg2'", ImageView.class);
    target.tvCarPackagePrice = Utils.findRequiredViewAsType(source, R.id.tv_car_package_price, "field 'tvCarPackagePrice'", TextView.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    // CustomLayout is a project view class, and the cast to it succeeds only if the layout
    // declares this id with that class or a subclass. Changing the XML tag to another widget would
    // fail here at runtime.
    target.clReturnPay = Utils.findRequiredViewAsType(source, R.id.cl_return_pay, "field 'clReturnPay'", CustomLayout.class);
    target.clSdew = Utils.findRequiredViewAsType(source, R.id.cl_sdew, "field 'clSdew'", CustomLayout.class);
    target.llOtherPay = Utils.findRequiredViewAsType(source, R.id.ll_other_pay, "field 'llOtherPay'", LinearLayout.class);
    target.clParkDiscount = Utils.findRequiredViewAsType(source, R.id.cl_park_discount, "field 'clParkDiscount'", CustomLayout.class);
    target.tvStorePackage = Utils.findRequiredViewAsType(source, R.id.tv_store_package, "field 'tvStorePackage'", TextView.class);
    target.tvStorePackagePay = Utils.findRequiredViewAsType(source, R.id.tv_store_package_pay, "field 'tvStorePackagePay'", TextView.class);
    target.llDiscountPay = Utils.findRequiredViewAsType(source, R.id.ll_discount_pay, "field 'llDiscountPay'", LinearLayout.class);
    target.tvPackageNameNot = Utils.findRequiredViewAsType(source, R.id.tv_package_name_not, "field 'tvPackageNameNot'", TextView.class);
    target.tvPackageNamePayNot = Utils.findRequiredViewAsType(source, R.id.tv_package_name_pay_not, "field 'tvPackageNamePayNot'", TextView.class);
    target.tvPackageNameNotDescribe = Utils.findRequiredViewAsType(source, R.id.tv_package_name_not_describe, "field 'tvPackageNameNotDescribe'", TextView.class);
    target.llNotPay = Utils.findRequiredViewAsType(source, R.id.ll_not_pay, "field 'llNotPay'", LinearLayout.class);
    // The scroll container is bound as NestedScrollView, so the layout must use that class (or a
    // subclass) for this id rather than a plain ScrollView.
    target.contentScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'contentScrollView'", NestedScrollView.class);
    target.llLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'llLayout2'", LinearLayout.class);
    target.clDays = Utils.findRequiredViewAsType(source, R.id.cl_days, "field 'clDays'", CustomLayout.class);
    target.clDayMoney = Utils.findRequiredViewAsType(source, R.id.cl_day_money, "field 'clDayMoney'", CustomLayout.class);
    target.clBasePrice = Utils.findRequiredViewAsType(source, R.id.cl_base_price, "field 'clBasePrice'", CustomLayout.class);
    target.llStorePackage = Utils.findRequiredViewAsType(source, R.id.ll_store_package, "field 'llStorePackage'", LinearLayout.class);
    // Divider-like views such as this one are bound without a type argument and stay typed as
    // View, so their XML tag can change freely without breaking the binding.
    target.vLineNotPay = Utils.findRequiredView(source, R.id.v_line_not_pay, "field 'vLineNotPay'");
    target.clPackageInTime = Utils.findRequiredViewAsType(source, R.id.cl_package_in_time, "field 'clPackageInTime'", CustomLayout.class);
    target.vLineDiscount = Utils.findRequiredView(source, R.id.v_line_discount, "field 'vLineDiscount'");
    target.llPackageNotUse = Utils.findRequiredViewAsType(source, R.id.ll_package_not_use, "field 'llPackageNotUse'", LinearLayout.class);
    target.vTopPay = Utils.findRequiredView(source, R.id.v_top_pay, "field 'vTopPay'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.vLinePackage = Utils.findRequiredView(source, R.id.v_line_package, "field 'vLinePackage'");
    target.tvDayPayTop = Utils.findRequiredViewAsType(source, R.id.tv_day_pay_top, "field 'tvDayPayTop'", TextView.class);
    target.llDayTop = Utils.findRequiredViewAsType(source, R.id.ll_day_top, "field 'llDayTop'", LinearLayout.class);
    target.vLineOther = Utils.findRequiredView(source, R.id.v_line_other, "field 'vLineOther'");
    target.clDiscountVip = Utils.findRequiredViewAsType(source, R.id.cl_discount_vip, "field 'clDiscountVip'", CustomLayout.class);
    target.ivStorePackage = Utils.findRequiredViewAsType(source, R.id.iv_store_package, "field 'ivStorePackage'", ImageView.class);
    // Last lookup; every field assigned here also appears in unbind, and the two lists must be
    // kept in step when fields are added or removed.
    target.clAsyncReturnPay = Utils.findRequiredViewAsType(source, R.id.cl_async_return_pay, "field 'clAsyncReturnPay'", CustomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTimeOrderPayDetailActivity target = this.target;
    // Reached only when unbind is called a second time, because the first call nulled target; the
    // exception stops silent double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so the binding no longer references the activity; the
    // local variable carries the work below.
    this.target = null;

    // Nulling each view field lets the window's view tree be collected while the activity instance
    // may still be held elsewhere.
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.tvRunCostTip = null;
    target.tvCarOnTime = null;
    target.tvCarOnMoney = null;
    target.tvStopCostTip = null;
    target.tvCarOffTime = null;
    target.tvCarOffMoney = null;
    target.llUseCarPay = null;
    target.tvPackageName = null;
    target.ivPackageImg2 = null;
    target.tvCarPackagePrice = null;
    target.llPackage = null;
    target.clReturnPay = null;
    target.clSdew = null;
    target.llOtherPay = null;
    target.clParkDiscount = null;
    target.tvStorePackage = null;
    target.tvStorePackagePay = null;
    target.llDiscountPay = null;
    target.tvPackageNameNot = null;
    target.tvPackageNamePayNot = null;
    target.tvPackageNameNotDescribe = null;
    target.llNotPay = null;
    target.contentScrollView = null;
    target.llLayout2 = null;
    target.clDays = null;
    target.clDayMoney = null;
    target.clBasePrice = null;
    target.llStorePackage = null;
    target.vLineNotPay = null;
    target.clPackageInTime = null;
    target.vLineDiscount = null;
    target.llPackageNotUse = null;
    target.vTopPay = null;
    target.llTop = null;
    target.vLinePackage = null;
    target.tvDayPayTop = null;
    target.llDayTop = null;
    target.vLineOther = null;
    target.clDiscountVip = null;
    target.ivStorePackage = null;
    // After this the activity's bound fields are all null, so any code touching them post-unbind
    // gets a NullPointerException.
    target.clAsyncReturnPay = null;
  }
}
