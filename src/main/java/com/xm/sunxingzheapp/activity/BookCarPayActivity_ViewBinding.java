/*
 * Wires BookCarPayActivity's annotated view fields. The constructor finds each view by id under a
 * root view and assigns it to the matching package-visible field. unbind() nulls every field again
 * and refuses a second call. The field-to-id pairs here must match the @BindView annotations one
 * for one.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class BookCarPayActivity_ViewBinding implements Unbinder {
    /**
     * The activity currently bound. It is nulled by unbind, which makes a second unbind
     * detectable.
     */
    private BookCarPayActivity target;

    @UiThread
    public BookCarPayActivity_ViewBinding(BookCarPayActivity target) {
        // With no root given, the activity window's decor view is searched, so setContentView must
        // have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookCarPayActivity_ViewBinding(BookCarPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description if the id is missing
        // from the layout or the view is not of the given class. The description therefore only
        // shows up in error messages.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
        target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.img00 = Utils.findRequiredViewAsType(source, R.id.img0_0, "field 'img00'", ImageView.class);
        target.tvWattle = Utils.findRequiredViewAsType(source, R.id.tv_wattle, "field 'tvWattle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.cbWallet = Utils.findRequiredViewAsType(source, R.id.cb_wallet, "field 'cbWallet'", CheckBox.class);
        target.rel0 = Utils.findRequiredViewAsType(source, R.id.rel0, "field 'rel0'", RelativeLayout.class);
        target.img22 = Utils.findRequiredViewAsType(source, R.id.img2_2, "field 'img22'", ImageView.class);
        target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
        target.rel2 = Utils.findRequiredViewAsType(source, R.id.rel2, "field 'rel2'", RelativeLayout.class);
        target.img11 = Utils.findRequiredViewAsType(source, R.id.img1_1, "field 'img11'", ImageView.class);
        target.cbZhifubao = Utils.findRequiredViewAsType(source, R.id.cb_zhifubao, "field 'cbZhifubao'", CheckBox.class);
        target.rel1 = Utils.findRequiredViewAsType(source, R.id.rel1, "field 'rel1'", RelativeLayout.class);
        target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTextBottom = Utils.findRequiredViewAsType(source, R.id.tv_text_bottom, "field 'tvTextBottom'", TextView.class);
        target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
        target.llZhima = Utils.findRequiredViewAsType(source, R.id.ll_zhima, "field 'llZhima'", LinearLayout.class);
        target.img13 = Utils.findRequiredViewAsType(source, R.id.img1_3, "field 'img13'", ImageView.class);
        target.cbYinlian = Utils.findRequiredViewAsType(source, R.id.cb_yinlian, "field 'cbYinlian'", CheckBox.class);
        target.rel3 = Utils.findRequiredViewAsType(source, R.id.rel3, "field 'rel3'", RelativeLayout.class);
        target.tvYinlian = Utils.findRequiredViewAsType(source, R.id.tv_yinlian, "field 'tvYinlian'", TextView.class);
        target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookCarPayActivity target = this.target;
        // Calling unbind twice fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding object no longer holds the
        // activity once unbind returns.
        this.target = null;

        // Nulling each field drops the activity's view references. Code that touches these fields
        // after unbind sees null.
        target.back = null;
        target.title = null;
        target.right = null;
        target.rightTitle = null;
        target.tvOrderMoney = null;
        target.img00 = null;
        target.tvWattle = null;
        target.tvMoney = null;
        target.cbWallet = null;
        target.rel0 = null;
        target.img22 = null;
        target.cbWeixin = null;
        target.rel2 = null;
        target.img11 = null;
        target.cbZhifubao = null;
        target.rel1 = null;
        target.pay = null;
        target.ivImg = null;
        target.tvTextBottom = null;
        target.tvGo = null;
        target.llZhima = null;
        target.img13 = null;
        target.cbYinlian = null;
        target.rel3 = null;
        target.tvYinlian = null;
        target.tvDiscount = null;
    }
}
