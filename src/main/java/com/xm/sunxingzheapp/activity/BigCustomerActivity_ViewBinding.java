/*
 * Looks up the eight text views of BigCustomerActivity's layout by resource id, stores them in the
 * activity's fields, and clears them again on unbind. One constructor searches the window's decor
 * view and the other searches any root view it is given. After construction the activity can read
 * its fields, and unbind may be called only once, because a second call throws.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class BigCustomerActivity_ViewBinding implements Unbinder {
  private BigCustomerActivity target;

  @UiThread
  public BigCustomerActivity_ViewBinding(BigCustomerActivity target) {
    // Passes the decor view to the two-argument constructor, so the activity's content view must
    // already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigCustomerActivity_ViewBinding(BigCustomerActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing under
    // source or the view is not a TextView.
    target.bigCustomerName = Utils.findRequiredViewAsType(source, R.id.big_customer_name, "field 'bigCustomerName'", TextView.class);
    target.bigCustomerNumber = Utils.findRequiredViewAsType(source, R.id.big_customer_number, "field 'bigCustomerNumber'", TextView.class);
    target.bigCustomerAddress = Utils.findRequiredViewAsType(source, R.id.big_customer_address, "field 'bigCustomerAddress'", TextView.class);
    target.tvBigCustomerMoney = Utils.findRequiredViewAsType(source, R.id.tv_big_customer_money, "field 'tvBigCustomerMoney'", TextView.class);
    target.tvBigCustomerOrder = Utils.findRequiredViewAsType(source, R.id.tv_big_customer_order, "field 'tvBigCustomerOrder'", TextView.class);
    target.tuichu = Utils.findRequiredViewAsType(source, R.id.tuichu, "field 'tuichu'", TextView.class);
    target.tvBigCustomerMoneyCreditLimit = Utils.findRequiredViewAsType(source, R.id.tv_big_customer_money_credit_limit, "field 'tvBigCustomerMoneyCreditLimit'", TextView.class);
    target.tvAvailableCreditLimit = Utils.findRequiredViewAsType(source, R.id.tv_available_credit_limit, "field 'tvAvailableCreditLimit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigCustomerActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bigCustomerName = null;
    target.bigCustomerNumber = null;
    target.bigCustomerAddress = null;
    target.tvBigCustomerMoney = null;
    target.tvBigCustomerOrder = null;
    target.tuichu = null;
    target.tvBigCustomerMoneyCreditLimit = null;
    target.tvAvailableCreditLimit = null;
  }
}
