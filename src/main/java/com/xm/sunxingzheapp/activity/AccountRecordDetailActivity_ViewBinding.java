/*
 * Binds AccountRecordDetailActivity's nine CustomLayoutText rows and its submit TextView. The
 * constructor finds each one by id in the source view, with a type check, and assigns it to the
 * activity field of the same name. unbind sets every field back to null and clears the stored
 * target, so the activity no longer holds references to the views after unbinding. The
 * one-argument constructor searches the window's decor view, so it needs the content view to be
 * set already.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayoutText;

public class AccountRecordDetailActivity_ViewBinding implements Unbinder {
    private AccountRecordDetailActivity target;

    @UiThread
    public AccountRecordDetailActivity_ViewBinding(AccountRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountRecordDetailActivity_ViewBinding(AccountRecordDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent from the layout or the view is not a
        // CustomLayoutText; the quoted field name goes into that error message.
        target.clStatus = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'clStatus'", CustomLayoutText.class);
        target.clOrderSn = Utils.findRequiredViewAsType(source, R.id.cl_order_sn, "field 'clOrderSn'", CustomLayoutText.class);
        target.clAddTime = Utils.findRequiredViewAsType(source, R.id.cl_add_time, "field 'clAddTime'", CustomLayoutText.class);
        target.clOperatType = Utils.findRequiredViewAsType(source, R.id.cl_operat_type, "field 'clOperatType'", CustomLayoutText.class);
        target.clPayType = Utils.findRequiredViewAsType(source, R.id.cl_pay_type, "field 'clPayType'", CustomLayoutText.class);
        target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", CustomLayoutText.class);
        target.clDonateMoney = Utils.findRequiredViewAsType(source, R.id.cl_donate_money, "field 'clDonateMoney'", CustomLayoutText.class);
        target.clMstatus = Utils.findRequiredViewAsType(source, R.id.cl_mstatus, "field 'clMstatus'", CustomLayoutText.class);
        target.clRemark = Utils.findRequiredViewAsType(source, R.id.cl_remark, "field 'clRemark'", CustomLayoutText.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountRecordDetailActivity target = this.target;
        // The target is cleared on the first call, so calling unbind again throws instead of
        // silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clStatus = null;
        target.clOrderSn = null;
        target.clAddTime = null;
        target.clOperatType = null;
        target.clPayType = null;
        target.clAmount = null;
        target.clDonateMoney = null;
        target.clMstatus = null;
        target.clRemark = null;
        target.tvSubmit = null;
    }
}
