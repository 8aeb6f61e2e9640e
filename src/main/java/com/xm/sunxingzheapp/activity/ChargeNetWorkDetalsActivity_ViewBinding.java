/*
 * Connects ChargeNetWorkDetalsActivity to its layout using ButterKnife. The constructor looks up
 * every required view by id, casts it to the field's type and assigns it straight to the
 * activity's package-level fields. It also wires a click listener on the go-there icon. unbind
 * reverses this work: it nulls every field, detaches that listener and marks the binding as
 * cleared, so it can run only once.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class ChargeNetWorkDetalsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; null after unbind, which is how a second unbind is detected.
     */
    private ChargeNetWorkDetalsActivity target;

    /**
     * Kept separately so unbind can still detach the click listener after the target field is
     * nulled.
     */
    private View tvGoThereView;

    @UiThread
    public ChargeNetWorkDetalsActivity_ViewBinding(ChargeNetWorkDetalsActivity target) {
        // Uses the activity window's decor view as the search root, so this constructor only works
        // after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeNetWorkDetalsActivity_ViewBinding(final ChargeNetWorkDetalsActivity target, View source) {
        this.target = target;

        // Each description string names the field so a missing or wrongly typed view produces an
        // error that points to it.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_dialog_viewpager, "field 'viewPager'", ViewPager.class);
        target.ivNoImg = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'ivNoImg'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.dotsLl = Utils.findRequiredViewAsType(source, R.id.dots_ll, "field 'dotsLl'", LinearLayout.class);
        target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
        View view;
        // One lookup serves both the field and the click method, so the description names both.
        view = Utils.findRequiredView(source, R.id.tv_go_there, "field 'tvGoThere' and method 'onViewClicked'");
        target.tvGoThere = Utils.castView(view, R.id.tv_go_there, "field 'tvGoThere'", ImageView.class);
        // Stored for unbind, which must remove the listener from this exact view.
        tvGoThereView = view;
        // ButterKnife's debouncing listener drops repeated taps that arrive before the previous
        // click has been handled, so onViewClicked does not start navigation twice from a double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.llNetworkName = Utils.findRequiredViewAsType(source, R.id.ll_network_name, "field 'llNetworkName'", LinearLayout.class);
        // These divider views are bound as plain View with no cast, so any view type with this id
        // is accepted.
        target.vAddress = Utils.findRequiredView(source, R.id.v_address, "field 'vAddress'");
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.vNetworkMoney = Utils.findRequiredView(source, R.id.v_network_money, "field 'vNetworkMoney'");
        target.tvOperator = Utils.findRequiredViewAsType(source, R.id.tv_operator, "field 'tvOperator'", TextView.class);
        target.llNetworkMoney = Utils.findRequiredViewAsType(source, R.id.ll_network_money, "field 'llNetworkMoney'", LinearLayout.class);
        target.vNetworkParkingNum = Utils.findRequiredView(source, R.id.v_network_parking_num, "field 'vNetworkParkingNum'");
        target.tvChargeFastNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_fast_num, "field 'tvChargeFastNum'", TextView.class);
        target.tvChargeSlowNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_slow_num, "field 'tvChargeSlowNum'", TextView.class);
        target.llNetworkParkingNum = Utils.findRequiredViewAsType(source, R.id.ll_network_parking_num, "field 'llNetworkParkingNum'", LinearLayout.class);
        target.tvNetCharge = Utils.findRequiredViewAsType(source, R.id.tv_net_charge, "field 'tvNetCharge'", TextView.class);
        target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.tvNetworkIntro = Utils.findRequiredViewAsType(source, R.id.tv_network_intro, "field 'tvNetworkIntro'", TextView.class);
        target.llNetworkIntro = Utils.findRequiredViewAsType(source, R.id.ll_network_intro, "field 'llNetworkIntro'", LinearLayout.class);
        target.vNetworkIntro = Utils.findRequiredView(source, R.id.v_network_intro, "field 'vNetworkIntro'");
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeNetWorkDetalsActivity target = this.target;
        // Calling unbind twice fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding counts as released even though the local copy
        // is still used below.
        this.target = null;

        target.back = null;
        target.title = null;
        target.right = null;
        target.rightTitle = null;
        target.viewPager = null;
        target.ivNoImg = null;
        target.rlTop = null;
        target.dotsLl = null;
        target.tvNetworkName = null;
        target.tvGoThere = null;
        target.llNetworkName = null;
        target.vAddress = null;
        target.tvAddress = null;
        target.vNetworkMoney = null;
        target.tvOperator = null;
        target.llNetworkMoney = null;
        target.vNetworkParkingNum = null;
        target.tvChargeFastNum = null;
        target.tvChargeSlowNum = null;
        target.llNetworkParkingNum = null;
        target.tvNetCharge = null;
        target.vTime = null;
        target.textView7 = null;
        target.tvNetworkIntro = null;
        target.llNetworkIntro = null;
        target.vNetworkIntro = null;
        target.tvPhone = null;
        target.llLayout = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps it reachable.
        tvGoThereView.setOnClickListener(null);
        tvGoThereView = null;
    }
}
