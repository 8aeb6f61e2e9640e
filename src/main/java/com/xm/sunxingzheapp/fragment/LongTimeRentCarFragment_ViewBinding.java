/*
 * Connects the fields of LongTimeRentCarFragment to views found under a source view and sends
 * clicks on seven of those views to the fragment's onClick, then undoes all of it in unbind. The
 * constructor looks up each id under source, casts the view to the field's declared type and
 * assigns it to target. For each clickable view it also keeps the view in a field of its own, so
 * unbind can later remove that view's listener. unbind may be called only once; afterwards the
 * fragment's bound fields and the held views are null.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.IOCView;

/**
 * {@link LongTimeRentCarFragment} 的ViewBinding
 */
public class LongTimeRentCarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private LongTimeRentCarFragment target;

  /**
   * This field and the six like it hold the clickable views only so that unbind can detach their
   * listeners.
   */
  private View view2131756024;

  private View view2131756025;

  private View view2131756026;

  private View view2131756603;

  private View view2131756604;

  private View view2131756605;

  private View view2131756611;

  /**
   * findRequiredView throws if the id is missing under source, and castView throws if the view is
   * not of the expected class. The quoted description text only goes into that error message.
   */
  @UiThread
  public LongTimeRentCarFragment_ViewBinding(final LongTimeRentCarFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view while it is cast, stored and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.long_rent_alert, "field 'longRentAlert' and method 'onClick'");
    target.longRentAlert = Utils.castView(view, R.id.long_rent_alert, "field 'longRentAlert'", TextView.class);
    view2131756024 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step, posted to
    // the main thread, has run. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same target.onClick, so that method has to tell the
        // views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_long_rent, "field 'goLongRent' and method 'onClick'");
    target.goLongRent = Utils.castView(view, R.id.go_long_rent, "field 'goLongRent'", TextView.class);
    view2131756025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cha, "field 'cha' and method 'onClick'");
    target.cha = Utils.castView(view, R.id.cha, "field 'cha'", ImageView.class);
    view2131756026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // top is bound without a listener, so it has no view field of its own and unbind has no
    // listener to clear for it.
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_find_car, "field 'rlFindCar' and method 'onClick'");
    target.rlFindCar = Utils.castView(view, R.id.rl_find_car, "field 'rlFindCar'", RelativeLayout.class);
    view2131756603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_close_car, "field 'rlCloseCar' and method 'onClick'");
    target.rlCloseCar = Utils.castView(view, R.id.rl_close_car, "field 'rlCloseCar'", RelativeLayout.class);
    view2131756604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_open_car, "field 'rlOpenCar' and method 'onClick'");
    target.rlOpenCar = Utils.castView(view, R.id.rl_open_car, "field 'rlOpenCar'", RelativeLayout.class);
    view2131756605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to tvCarUseGide are only assigned to fields and are not made clickable.
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarGenreName = Utils.findRequiredViewAsType(source, R.id.tv_car_genre_name, "field 'tvCarGenreName'", TextView.class);
    target.tvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'tvCarSeat'", TextView.class);
    target.iocvOneIoc = Utils.findRequiredViewAsType(source, R.id.iocv_one_ioc, "field 'iocvOneIoc'", IOCView.class);
    target.tvEndurance = Utils.findRequiredViewAsType(source, R.id.tv_endurance, "field 'tvEndurance'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.llCarNumber = Utils.findRequiredViewAsType(source, R.id.ll_car_number, "field 'llCarNumber'", LinearLayout.class);
    target.llOneIoc = Utils.findRequiredViewAsType(source, R.id.ll_one_ioc, "field 'llOneIoc'", LinearLayout.class);
    target.tvFinishUsing = Utils.findRequiredViewAsType(source, R.id.tv_finish_using, "field 'tvFinishUsing'", TextView.class);
    target.tvReturnCarTip = Utils.findRequiredViewAsType(source, R.id.tv_return_car_tip, "field 'tvReturnCarTip'", TextView.class);
    target.tvChargingMethodType = Utils.findRequiredViewAsType(source, R.id.tv_charging_method_type, "field 'tvChargingMethodType'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvCarUseGide = Utils.findRequiredViewAsType(source, R.id.tv_car_use_gide, "field 'tvCarUseGide'", TextView.class);
    // tvCarLocation is the seventh and last view that gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_car_location, "field 'tvCarLocation' and method 'onClick'");
    target.tvCarLocation = Utils.castView(view, R.id.tv_car_location, "field 'tvCarLocation'", TextView.class);
    view2131756611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is cleared, so the fragment's fields can
    // still be reached through the local below.
    LongTimeRentCarFragment target = this.target;
    // A second unbind finds the field already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to views that may outlive it or be
    // destroyed before it.
    target.longRentAlert = null;
    target.goLongRent = null;
    target.cha = null;
    target.top = null;
    target.rlFindCar = null;
    target.rlCloseCar = null;
    target.rlOpenCar = null;
    target.tvCarNumber = null;
    target.tvCarGenreName = null;
    target.tvCarSeat = null;
    target.iocvOneIoc = null;
    target.tvEndurance = null;
    target.tvTime = null;
    target.tvPay = null;
    target.layout = null;
    target.llCarNumber = null;
    target.llOneIoc = null;
    target.tvFinishUsing = null;
    target.tvReturnCarTip = null;
    target.tvChargingMethodType = null;
    target.tvPark = null;
    target.tvCarUseGide = null;
    target.tvCarLocation = null;

    // Each listener is removed before its field is nulled, because the field is this class's only
    // handle on that view. Removing the listener also drops the listener's reference back to
    // target.
    view2131756024.setOnClickListener(null);
    view2131756024 = null;
    view2131756025.setOnClickListener(null);
    view2131756025 = null;
    view2131756026.setOnClickListener(null);
    view2131756026 = null;
    view2131756603.setOnClickListener(null);
    view2131756603 = null;
    view2131756604.setOnClickListener(null);
    view2131756604 = null;
    view2131756605.setOnClickListener(null);
    view2131756605 = null;
    view2131756611.setOnClickListener(null);
    view2131756611 = null;
  }
}
