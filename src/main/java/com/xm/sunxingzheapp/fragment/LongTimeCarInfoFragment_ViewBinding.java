/*
 * Butter Knife binding for LongTimeCarInfoFragment. The constructor looks up each annotated view
 * in the inflated layout and assigns it to the matching fragment field, and unbind sets those same
 * fields back to null. ButterKnife.bind in onCreateView creates it, and onDestroyView calls the
 * returned Unbinder.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;

public class LongTimeCarInfoFragment_ViewBinding implements Unbinder {
    private LongTimeCarInfoFragment target;

    @UiThread
    public LongTimeCarInfoFragment_ViewBinding(LongTimeCarInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with a message naming the field, when the id is missing
        // from the layout or the view has the wrong type.
        target.tvBookCar = Utils.findRequiredViewAsType(source, R.id.tv_book_car, "field 'tvBookCar'", TextView.class);
        target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
        target.tvNetworkTime = Utils.findRequiredViewAsType(source, R.id.tv_network_time, "field 'tvNetworkTime'", TextView.class);
        target.tvNetworkDetiel = Utils.findRequiredViewAsType(source, R.id.tv_network_detiel, "field 'tvNetworkDetiel'", ImageView.class);
        target.ivGoThere = Utils.findRequiredViewAsType(source, R.id.iv_go_there, "field 'ivGoThere'", ImageView.class);
        target.tvNetworkAddress = Utils.findRequiredViewAsType(source, R.id.tv_network_address, "field 'tvNetworkAddress'", TextView.class);
        target.tvIsNetworkCharge = Utils.findRequiredViewAsType(source, R.id.tv_is_network_charge, "field 'tvIsNetworkCharge'", TextView.class);
        target.tvIsNetworkReturnDiscount = Utils.findRequiredViewAsType(source, R.id.tv_is_network_return_discount, "field 'tvIsNetworkReturnDiscount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
        target.mFlCardFront = Utils.findRequiredViewAsType(source, R.id.m_fl_card_front, "field 'mFlCardFront'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.ivUsingCar = Utils.findRequiredViewAsType(source, R.id.iv_using_car, "field 'ivUsingCar'", ImageView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LongTimeCarInfoFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the views releases the destroyed hierarchy while the fragment lives on. Any code
        // that touches these fields after onDestroyView must null-check them, as setRent does.
        target.tvBookCar = null;
        target.tvNetworkName = null;
        target.tvNetworkTime = null;
        target.tvNetworkDetiel = null;
        target.ivGoThere = null;
        target.tvNetworkAddress = null;
        target.tvIsNetworkCharge = null;
        target.tvIsNetworkReturnDiscount = null;
        target.recyclerView = null;
        target.mFlCardFront = null;
        target.layout = null;
        target.ivUsingCar = null;
        target.llTop = null;
    }
}
