/*
 * Binds BookCarActivity's title bar, price and deposit rows, charging option, coupon row and
 * booking button to its fields by resource id, and releases them in unbind. The one-argument
 * constructor searches the activity's decor view, while the two-argument form accepts any root
 * view that holds these ids. Every field is required: construction throws if any id is absent
 * under the root, so any layout used with this activity must declare all of them. unbind nulls the
 * fields in the same order they were bound and may run only once.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class BookCarActivity_ViewBinding implements Unbinder {
  private BookCarActivity target;

  @UiThread
  public BookCarActivity_ViewBinding(BookCarActivity target) {
    // Requires setContentView to have run first, because otherwise the decor view does not contain
    // these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookCarActivity_ViewBinding(BookCarActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCalculate = Utils.findRequiredViewAsType(source, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
    target.tvRentCarPay = Utils.findRequiredViewAsType(source, R.id.tv_rent_car_pay, "field 'tvRentCarPay'", TextView.class);
    target.tvSdew = Utils.findRequiredViewAsType(source, R.id.tv_sdew, "field 'tvSdew'", TextView.class);
    target.llSdew = Utils.findRequiredViewAsType(source, R.id.ll_sdew, "field 'llSdew'", LinearLayout.class);
    // vSdew is looked up with findRequiredView rather than the typed variant, so any View subclass
    // is accepted and only its presence is checked.
    target.vSdew = Utils.findRequiredView(source, R.id.v_sdew, "field 'vSdew'");
    target.tvChargeLong = Utils.findRequiredViewAsType(source, R.id.tv_charge_long, "field 'tvChargeLong'", TextView.class);
    target.llChargeLong = Utils.findRequiredViewAsType(source, R.id.ll_charge_long, "field 'llChargeLong'", LinearLayout.class);
    // btNeedCharge is typed as CheckBox, so a layout that puts a different widget under this id
    // fails here, during binding, rather than later at a cast.
    target.btNeedCharge = Utils.findRequiredViewAsType(source, R.id.bt_need_charge, "field 'btNeedCharge'", CheckBox.class);
    target.tvChargeDeposit = Utils.findRequiredViewAsType(source, R.id.tv_charge_deposit, "field 'tvChargeDeposit'", TextView.class);
    target.tvChargeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_charge_describe, "field 'tvChargeDescribe'", TextView.class);
    target.llChargeDeposit = Utils.findRequiredViewAsType(source, R.id.ll_charge_deposit, "field 'llChargeDeposit'", LinearLayout.class);
    target.tvPayOver = Utils.findRequiredViewAsType(source, R.id.tv_pay_over, "field 'tvPayOver'", TextView.class);
    target.tvSdewDescribe = Utils.findRequiredViewAsType(source, R.id.tv_sdew_describe, "field 'tvSdewDescribe'", TextView.class);
    target.tvReturnDepositDescribe = Utils.findRequiredViewAsType(source, R.id.tv_return_deposit_describe, "field 'tvReturnDepositDescribe'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    // Like vSdew, vLongLine only has to exist; its class is not checked.
    target.vLongLine = Utils.findRequiredView(source, R.id.v_long_line, "field 'vLongLine'");
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCarActivity target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the view tree, so activity code
    // must not use these fields after unbind.
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.tvTotalMoney = null;
    target.tvCalculate = null;
    target.tvRentCarPay = null;
    target.tvSdew = null;
    target.llSdew = null;
    target.vSdew = null;
    target.tvChargeLong = null;
    target.llChargeLong = null;
    target.btNeedCharge = null;
    target.tvChargeDeposit = null;
    target.tvChargeDescribe = null;
    target.llChargeDeposit = null;
    target.tvPayOver = null;
    target.tvSdewDescribe = null;
    target.tvReturnDepositDescribe = null;
    target.tvBook = null;
    target.vLongLine = null;
    target.close = null;
    target.tvCouponCount = null;
    target.llCoupon = null;
  }
}
