/*
 * Binds the list, image and empty view fields of InvoiceListAccountRecordActivity by id under a
 * root view, and unbind clears them, throwing if called twice.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.XListView;

public class InvoiceListAccountRecordActivity_ViewBinding implements Unbinder {
  private InvoiceListAccountRecordActivity target;

  @UiThread
  public InvoiceListAccountRecordActivity_ViewBinding(InvoiceListAccountRecordActivity target) {
    // Searches from the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListAccountRecordActivity_ViewBinding(InvoiceListAccountRecordActivity target,
      View source) {
    this.target = target;

    target.xListView = Utils.findRequiredViewAsType(source, R.id.x_listView, "field 'xListView'", XListView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceListAccountRecordActivity target = this.target;
    // A cleared target means the fields were already released, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xListView = null;
    target.img = null;
    target.rlNoData = null;
  }
}
