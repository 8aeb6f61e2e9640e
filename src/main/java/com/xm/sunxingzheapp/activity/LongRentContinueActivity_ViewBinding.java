/*
 * ButterKnife binder for LongRentContinueActivity. The constructors look up each view in the
 * layout by id and assign it to the matching field of the activity, and unbind sets those fields
 * back to null. The one-argument constructor searches from the window's decor view, so it has to
 * run after the layout is set. unbind can succeed only once, because it clears target, and a
 * second call throws.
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

public class LongRentContinueActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private LongRentContinueActivity target;

  @UiThread
  public LongRentContinueActivity_ViewBinding(LongRentContinueActivity target) {
    // Uses the whole window as the search root for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongRentContinueActivity_ViewBinding(LongRentContinueActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in the layout with the given view type. The quoted
    // field name labels the error raised when a view is missing or of the wrong type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.ivCarImg = Utils.findRequiredViewAsType(source, R.id.iv_car_img, "field 'ivCarImg'", ImageView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarGenreName = Utils.findRequiredViewAsType(source, R.id.tv_car_genre_name, "field 'tvCarGenreName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldTime = Utils.findRequiredViewAsType(source, R.id.tv_old_time, "field 'tvOldTime'", TextView.class);
    target.tvLease = Utils.findRequiredViewAsType(source, R.id.tv_lease, "field 'tvLease'", TextView.class);
    target.llLongRentTime = Utils.findRequiredViewAsType(source, R.id.ll_long_rent_time, "field 'llLongRentTime'", LinearLayout.class);
    target.tvNewTime = Utils.findRequiredViewAsType(source, R.id.tv_new_time, "field 'tvNewTime'", TextView.class);
    target.llReturnTime = Utils.findRequiredViewAsType(source, R.id.ll_return_time, "field 'llReturnTime'", LinearLayout.class);
    target.tvContinuePay = Utils.findRequiredViewAsType(source, R.id.tv_continue_pay, "field 'tvContinuePay'", TextView.class);
    target.tvSdew = Utils.findRequiredViewAsType(source, R.id.tv_sdew, "field 'tvSdew'", TextView.class);
    target.tvTotalDeposit = Utils.findRequiredViewAsType(source, R.id.tv_total_deposit, "field 'tvTotalDeposit'", TextView.class);
    target.tvContinueDeposit = Utils.findRequiredViewAsType(source, R.id.tv_continue_deposit, "field 'tvContinueDeposit'", TextView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tv_book, "field 'tvBook'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongRentContinueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the views are not kept reachable through
    // its fields.
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.ivCarImg = null;
    target.tvCarNumber = null;
    target.tvCarGenreName = null;
    target.tvPrice = null;
    target.tvOldTime = null;
    target.tvLease = null;
    target.llLongRentTime = null;
    target.tvNewTime = null;
    target.llReturnTime = null;
    target.tvContinuePay = null;
    target.tvSdew = null;
    target.tvTotalDeposit = null;
    target.tvContinueDeposit = null;
    target.tvTotalPay = null;
    target.tvBook = null;
    target.tvDeposit = null;
    target.llDeposit = null;
  }
}
