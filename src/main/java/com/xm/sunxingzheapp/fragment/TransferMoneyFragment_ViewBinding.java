/*
 * Copies the fragment's views from the inflated layout into its fields and routes clicks on the
 * transfer-all, confirm and scan views to onViewClicked. unbind later clears every field and
 * listener it set. It works on one target, held from construction until unbind.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class TransferMoneyFragment_ViewBinding implements Unbinder {
  private TransferMoneyFragment target;

  /**
   * Holds the clickable views so unbind can detach their listeners after the target fields are
   * cleared.
   */
  private View view2131756138;

  private View view2131756139;

  private View view2131756134;

  /**
   * Each required lookup throws, with a message naming the field, if its id is absent from the
   * layout or has the wrong type.
   */
  @UiThread
  public TransferMoneyFragment_ViewBinding(final TransferMoneyFragment target, View source) {
    this.target = target;

    View view;
    target.editPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'editPhoneNumber'", EditText.class);
    target.editRechargeMoney = Utils.findRequiredViewAsType(source, R.id.edit_recharge_money, "field 'editRechargeMoney'", EditText.class);
    target.tvUnitRecharge = Utils.findRequiredViewAsType(source, R.id.tv_unit_recharge, "field 'tvUnitRecharge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer_all, "field 'tvTransferAll' and method 'onViewClicked'");
    target.tvTransferAll = Utils.castView(view, R.id.tv_transfer_all, "field 'tvTransferAll'", TextView.class);
    view2131756138 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "field 'tvConfirmTransfer' and method 'onViewClicked'");
    target.tvConfirmTransfer = Utils.castView(view, R.id.tv_confirm_transfer, "field 'tvConfirmTransfer'", TextView.class);
    view2131756139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTransferDescribe = Utils.findRequiredViewAsType(source, R.id.tv_transfer_describe, "field 'tvTransferDescribe'", TextView.class);
    target.tvMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tvMoneyAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view2131756134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMoneyFragment target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneNumber = null;
    target.editRechargeMoney = null;
    target.tvUnitRecharge = null;
    target.tvTransferAll = null;
    target.tvConfirmTransfer = null;
    target.tvTransferDescribe = null;
    target.tvMoneyAll = null;
    target.tvScan = null;

    // Removing the listeners drops the anonymous listeners, which reference the fragment.
    view2131756138.setOnClickListener(null);
    view2131756138 = null;
    view2131756139.setOnClickListener(null);
    view2131756139 = null;
    view2131756134.setOnClickListener(null);
    view2131756134 = null;
  }
}
