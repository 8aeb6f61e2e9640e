/*
 * Connects a ShortRentCarFragment to the views of its inflated layout. The constructor looks up
 * ten views by resource id under the given root and stores each one, cast to its widget type, in a
 * field of the fragment. unbind later sets those same ten fields back to null. Each binding holds
 * the fragment until unbind runs, and unbind can succeed only once.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class ShortRentCarFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; unbind treats null as "already unbound".
   */
  private ShortRentCarFragment target;

  @UiThread
  public ShortRentCarFragment_ViewBinding(ShortRentCarFragment target, View source) {
    this.target = target;

    // If an id is not found under source, the lookup throws, and the quoted field name appears in
    // the message; fields assigned before that point stay set.
    target.tvCityGet = Utils.findRequiredViewAsType(source, R.id.tv_city_get, "field 'tvCityGet'", TextView.class);
    target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tv_address_get, "field 'tvAddressGet'", TextView.class);
    target.llGet = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'llGet'", LinearLayout.class);
    target.tvCityReturn = Utils.findRequiredViewAsType(source, R.id.tv_city_return, "field 'tvCityReturn'", TextView.class);
    target.tvAddressReturn = Utils.findRequiredViewAsType(source, R.id.tv_address_return, "field 'tvAddressReturn'", TextView.class);
    target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.tvBookCar = Utils.findRequiredViewAsType(source, R.id.tv_book_car, "field 'tvBookCar'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and clear the field before nulling the views, so a second unbind call
    // fails the null check instead of running again.
    ShortRentCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityGet = null;
    target.tvAddressGet = null;
    target.llGet = null;
    target.tvCityReturn = null;
    target.tvAddressReturn = null;
    target.llReturn = null;
    target.tvNext = null;
    target.llSelect = null;
    target.tvBookCar = null;
    target.llTop = null;
  }
}
