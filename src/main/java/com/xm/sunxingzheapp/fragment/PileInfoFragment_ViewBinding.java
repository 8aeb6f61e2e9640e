/*
 * Connects PileInfoFragment to its inflated layout. The constructor finds each view by id and
 * stores it in the matching field of the fragment. For the five clickable views it also sets a
 * listener that forwards the click to the fragment's onClick. Those five views are kept in the
 * view2131756080 to view2131756030 fields so that unbind can detach their listeners. unbind
 * reverses the constructor, may run only once, and is called by the fragment from onDestroyView.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class PileInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private PileInfoFragment target;

  private View view2131756080;

  private View view2131756082;

  private View view2131756099;

  private View view2131756180;

  private View view2131756030;

  /**
   * This must run on the main thread. Each lookup fails with its description string if the layout
   * lacks the id or the view has another type, so a layout change that drops or retypes a view
   * shows up here.
   */
  @UiThread
  public PileInfoFragment_ViewBinding(final PileInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
    target.tvNetworkTime = Utils.findRequiredViewAsType(source, R.id.tv_network_time, "field 'tvNetworkTime'", TextView.class);
    // A view with a click handler is first found as a plain View, so the same object can be cast
    // into the field and also given the listener.
    view = Utils.findRequiredView(source, R.id.tv_network_detiel, "field 'tvNetworkDetiel' and method 'onClick'");
    target.tvNetworkDetiel = Utils.castView(view, R.id.tv_network_detiel, "field 'tvNetworkDetiel'", ImageView.class);
    view2131756080 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
    // start the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_there, "field 'ivGoThere' and method 'onClick'");
    target.ivGoThere = Utils.castView(view, R.id.iv_go_there, "field 'ivGoThere'", ImageView.class);
    view2131756082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are only found and cast into their fields.
    target.ivDistance = Utils.findRequiredViewAsType(source, R.id.iv_distance, "field 'ivDistance'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvDistanceTip = Utils.findRequiredViewAsType(source, R.id.tv_distance_tip, "field 'tvDistanceTip'", TextView.class);
    target.ivOpeningHours = Utils.findRequiredViewAsType(source, R.id.iv_opening_hours, "field 'ivOpeningHours'", ImageView.class);
    target.tvOpeningHours = Utils.findRequiredViewAsType(source, R.id.tv_opening_hours, "field 'tvOpeningHours'", TextView.class);
    target.tvOpeningHoursTip = Utils.findRequiredViewAsType(source, R.id.tv_opening_hours_tip, "field 'tvOpeningHoursTip'", TextView.class);
    target.llViewFragmentInfo = Utils.findRequiredViewAsType(source, R.id.ll_view_fragment_info, "field 'llViewFragmentInfo'", LinearLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cost, "field 'llCost' and method 'onClick'");
    target.llCost = Utils.castView(view, R.id.ll_cost, "field 'llCost'", LinearLayout.class);
    view2131756099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onClick'");
    target.tvSubscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'", TextView.class);
    view2131756180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_car, "field 'tvUseCar' and method 'onClick'");
    target.tvUseCar = Utils.castView(view, R.id.tv_use_car, "field 'tvUseCar'", TextView.class);
    view2131756030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDisabledReason = Utils.findRequiredViewAsType(source, R.id.tv_disabled_reason, "field 'tvDisabledReason'", TextView.class);
    target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvNetworkAddress = Utils.findRequiredViewAsType(source, R.id.tv_network_address, "field 'tvNetworkAddress'", TextView.class);
    target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
    target.llOperator = Utils.findRequiredViewAsType(source, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PileInfoFragment target = this.target;
    // A second call to unbind throws here, before it can fail on the already-null listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the check above catches every later call.
    this.target = null;

    // Every view field of the fragment is set to null, so touching a view after onDestroyView
    // gives a NullPointerException.
    target.tvNetworkName = null;
    target.tvNetworkTime = null;
    target.tvNetworkDetiel = null;
    target.ivGoThere = null;
    target.ivDistance = null;
    target.tvDistance = null;
    target.tvDistanceTip = null;
    target.ivOpeningHours = null;
    target.tvOpeningHours = null;
    target.tvOpeningHoursTip = null;
    target.llViewFragmentInfo = null;
    target.tvCost = null;
    target.llCost = null;
    target.tvTime = null;
    target.tvSubscribe = null;
    target.tvUseCar = null;
    target.tvDisabledReason = null;
    target.llBootom = null;
    target.layout = null;
    target.tvNetworkAddress = null;
    target.tvOperator = null;
    target.llOperator = null;

    // Listeners are removed from the five clickable views, so they no longer hold a reference back
    // to the fragment through target.
    view2131756080.setOnClickListener(null);
    view2131756080 = null;
    view2131756082.setOnClickListener(null);
    view2131756082 = null;
    view2131756099.setOnClickListener(null);
    view2131756099 = null;
    view2131756180.setOnClickListener(null);
    view2131756180 = null;
    view2131756030.setOnClickListener(null);
    view2131756030 = null;
  }
}
