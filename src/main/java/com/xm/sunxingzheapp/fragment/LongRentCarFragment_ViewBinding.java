/*
 * Binds twenty views of a LongRentCarFragment layout: text labels, linear layouts, a
 * ConvenientBanner, a radio group and two radio buttons. Each id is looked up in a source view and
 * cast to the field's type. No listeners are attached, so unbinding only clears references. The
 * constructor must run before the fragment touches these fields. unbind may run once, and after it
 * every bound field is null.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.xm.sunxingzheapp.R;

public class LongRentCarFragment_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and the null check in unbind relies on that to reject a second
     * call.
     */
    private LongRentCarFragment target;

    @UiThread
    public LongRentCarFragment_ViewBinding(LongRentCarFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from source or the
        // view has another type. A layout missing any of these ids therefore breaks binding at
        // once instead of failing later on first use.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
        // btNeed and btNoNeed are bound as fields of their own, apart from their group rbgNeed
        // bound further down.
        target.btNeed = Utils.findRequiredViewAsType(source, R.id.bt_need, "field 'btNeed'", RadioButton.class);
        target.btNoNeed = Utils.findRequiredViewAsType(source, R.id.bt_no_need, "field 'btNoNeed'", RadioButton.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.tvChargeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_charge_describe, "field 'tvChargeDescribe'", TextView.class);
        target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
        target.rbgNeed = Utils.findRequiredViewAsType(source, R.id.rbg_need, "field 'rbgNeed'", RadioGroup.class);
        target.tvCityGet = Utils.findRequiredViewAsType(source, R.id.tv_city_get, "field 'tvCityGet'", TextView.class);
        target.tvAddressGet = Utils.findRequiredViewAsType(source, R.id.tv_address_get, "field 'tvAddressGet'", TextView.class);
        target.llGet = Utils.findRequiredViewAsType(source, R.id.ll_get, "field 'llGet'", LinearLayout.class);
        target.tvCityReturn = Utils.findRequiredViewAsType(source, R.id.tv_city_return, "field 'tvCityReturn'", TextView.class);
        target.tvAddressReturn = Utils.findRequiredViewAsType(source, R.id.tv_address_return, "field 'tvAddressReturn'", TextView.class);
        target.llReturn = Utils.findRequiredViewAsType(source, R.id.ll_return, "field 'llReturn'", LinearLayout.class);
        target.tvLease = Utils.findRequiredViewAsType(source, R.id.tv_lease, "field 'tvLease'", TextView.class);
        target.llRentTime = Utils.findRequiredViewAsType(source, R.id.ll_rent_time, "field 'llRentTime'", LinearLayout.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.tvBookCar = Utils.findRequiredViewAsType(source, R.id.tv_book_car, "field 'tvBookCar'", TextView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local before clearing the field, so the fragment's fields can
        // still be nulled after this binding drops its reference.
        LongRentCarFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment's views be collected after unbinding. The order
        // does not matter because no listener was set.
        target.tvTime = null;
        target.llTime = null;
        target.convenientBanner = null;
        target.btNeed = null;
        target.btNoNeed = null;
        target.tvNext = null;
        target.tvChargeDescribe = null;
        target.tvRentTime = null;
        target.rbgNeed = null;
        target.tvCityGet = null;
        target.tvAddressGet = null;
        target.llGet = null;
        target.tvCityReturn = null;
        target.tvAddressReturn = null;
        target.llReturn = null;
        target.tvLease = null;
        target.llRentTime = null;
        target.llSelect = null;
        target.tvBookCar = null;
        target.llTop = null;
    }
}
