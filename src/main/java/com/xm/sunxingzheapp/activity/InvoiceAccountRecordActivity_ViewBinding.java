/*
 * Binds the view fields of InvoiceAccountRecordActivity: the constructor looks up each view by id
 * under a root view and stores it in the matching field, and unbind clears those fields again. The
 * binding holds its target until unbind, which may run only once, since the second call throws.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class InvoiceAccountRecordActivity_ViewBinding implements Unbinder {
  private InvoiceAccountRecordActivity target;

  @UiThread
  public InvoiceAccountRecordActivity_ViewBinding(InvoiceAccountRecordActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceAccountRecordActivity_ViewBinding(InvoiceAccountRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given type;
    // the quoted string names the field in that error.
    target.tvInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_invoice_title, "field 'tvInvoiceTitle'", TextView.class);
    target.tvInvoiceContent = Utils.findRequiredViewAsType(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'", TextView.class);
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_consignee_name, "field 'tvConsigneeName'", TextView.class);
    target.tvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_consignee_phone, "field 'tvConsigneePhone'", TextView.class);
    target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_consignee_address, "field 'tvConsigneeAddress'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvExpressWay = Utils.findRequiredViewAsType(source, R.id.tv_express_way, "field 'tvExpressWay'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
    target.tvInvoiceCode = Utils.findRequiredViewAsType(source, R.id.tv_invoice_code, "field 'tvInvoiceCode'", TextView.class);
    target.llInvoiceCode = Utils.findRequiredViewAsType(source, R.id.ll_invoice_code, "field 'llInvoiceCode'", LinearLayout.class);
    // The divider views are kept as plain View, so no type check is made for them.
    target.vInvoiceCode = Utils.findRequiredView(source, R.id.v_invoice_code, "field 'vInvoiceCode'");
    target.tvTextExpress = Utils.findRequiredViewAsType(source, R.id.tv_text_express, "field 'tvTextExpress'", TextView.class);
    target.llExpressMane = Utils.findRequiredViewAsType(source, R.id.ll_express_mane, "field 'llExpressMane'", LinearLayout.class);
    target.vExpress = Utils.findRequiredView(source, R.id.v_express, "field 'vExpress'");
    target.llExpressNumber = Utils.findRequiredViewAsType(source, R.id.ll_express_number, "field 'llExpressNumber'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceAccountRecordActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity be collected even if clearing a field below
    // were to fail.
    this.target = null;

    target.tvInvoiceTitle = null;
    target.tvInvoiceContent = null;
    target.tvInvoiceMoney = null;
    target.tvConsigneeName = null;
    target.tvConsigneePhone = null;
    target.tvConsigneeAddress = null;
    target.tvCost = null;
    target.tvExpressWay = null;
    target.tvExpressNumber = null;
    target.tvInvoiceCode = null;
    target.llInvoiceCode = null;
    target.vInvoiceCode = null;
    target.tvTextExpress = null;
    target.llExpressMane = null;
    target.vExpress = null;
    target.llExpressNumber = null;
  }
}
