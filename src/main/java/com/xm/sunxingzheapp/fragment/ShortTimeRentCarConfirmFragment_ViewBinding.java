/*
 * Binds ShortTimeRentCarConfirmFragment to its view tree: the constructor finds thirteen views
 * under source by id and writes them into the fragment's fields, and unbind resets each of those
 * fields to null. The constructor is marked for the UI thread, and one binding can be unbound only
 * once, after which it no longer references the fragment.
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

public class ShortTimeRentCarConfirmFragment_ViewBinding implements Unbinder
{
    private ShortTimeRentCarConfirmFragment target;

    @UiThread
    public ShortTimeRentCarConfirmFragment_ViewBinding(ShortTimeRentCarConfirmFragment target,
                                                       View source)
    {
        // Kept so that unbind can reach the fragment whose fields it has to clear.
        this.target = target;

        // Each call throws if its id is absent under source or the view is not of the given class,
        // naming the field in the message, so every id, tv_no_open_describe included, must exist
        // in the inflated layout.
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
        target.tvNoOpenDescribe = Utils.findRequiredViewAsType(source, R.id.tv_no_open_describe, "field 'tvNoOpenDescribe'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ShortTimeRentCarConfirmFragment target = this.target;
        // A null target means unbind already ran; calling it again throws rather than returning
        // quietly.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's hold on the old views; code that reads them
        // after unbind sees null.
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
        target.tvNoOpenDescribe = null;
    }
}
