/*
 * Connects ShortTimeRentCarBookConfirmFragment to its layout: the constructor looks up twelve
 * views in source by id and stores each in a fragment field, and unbind clears them again.
 * Construction is marked for the UI thread, and a binding can be unbound only once.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xm.sunxingzheapp.R;

public class ShortTimeRentCarBookConfirmFragment_ViewBinding implements Unbinder {
  private ShortTimeRentCarBookConfirmFragment target;

  @UiThread
  public ShortTimeRentCarBookConfirmFragment_ViewBinding(ShortTimeRentCarBookConfirmFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has
    // another type, so the layout must hold all twelve ids.
    target.tvGetName = Utils.findRequiredViewAsType(source, R.id.tv_get_name, "field 'tvGetName'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvStartWeekday = Utils.findRequiredViewAsType(source, R.id.tv_start_weekday, "field 'tvStartWeekday'", TextView.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvEndWeekday = Utils.findRequiredViewAsType(source, R.id.tv_end_weekday, "field 'tvEndWeekday'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.tvReturnName = Utils.findRequiredViewAsType(source, R.id.tv_return_name, "field 'tvReturnName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llNoOpen = Utils.findRequiredViewAsType(source, R.id.ll_no_open, "field 'llNoOpen'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortTimeRentCarBookConfirmFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is reset to null so the fragment keeps none of the old views after unbind.
    target.tvGetName = null;
    target.tvStartDate = null;
    target.tvStartWeekday = null;
    target.llStartTime = null;
    target.tvCount = null;
    target.tvEndDate = null;
    target.tvEndWeekday = null;
    target.llEndTime = null;
    target.tvReturnName = null;
    target.recyclerView = null;
    target.llTop = null;
    target.llNoOpen = null;
  }
}
