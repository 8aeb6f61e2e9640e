/*
 * Binds the six views of the refund account-record detail screen to the activity's fields, and
 * clears them again in unbind. Each lookup is required, so a layout missing any of these ids fails
 * at bind time with a message naming the field.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayoutText;

public class AccountRecordDetailRefundActivity_ViewBinding implements Unbinder {
  private AccountRecordDetailRefundActivity target;

  @UiThread
  public AccountRecordDetailRefundActivity_ViewBinding(AccountRecordDetailRefundActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRecordDetailRefundActivity_ViewBinding(AccountRecordDetailRefundActivity target,
      View source) {
    this.target = target;

    target.clOrderSn = Utils.findRequiredViewAsType(source, R.id.cl_order_sn, "field 'clOrderSn'", CustomLayoutText.class);
    target.clAddTime = Utils.findRequiredViewAsType(source, R.id.cl_add_time, "field 'clAddTime'", CustomLayoutText.class);
    target.clOpeartType = Utils.findRequiredViewAsType(source, R.id.cl_opeart_type, "field 'clOpeartType'", CustomLayoutText.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.clRemark = Utils.findRequiredViewAsType(source, R.id.cl_remark, "field 'clRemark'", CustomLayoutText.class);
    target.idSwipeLy = Utils.findRequiredViewAsType(source, R.id.id_swipe_ly, "field 'idSwipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRecordDetailRefundActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once bindings are cleared.
    target.clOrderSn = null;
    target.clAddTime = null;
    target.clOpeartType = null;
    target.lvList = null;
    target.clRemark = null;
    target.idSwipeLy = null;
  }
}
