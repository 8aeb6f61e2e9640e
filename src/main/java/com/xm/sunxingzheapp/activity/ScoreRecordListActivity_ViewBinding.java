/*
 * Connects ScoreRecordListActivity's annotated fields to views looked up by id in a source view
 * (the window's decor view by default), and forwards clicks on the no-data panel to the activity's
 * onClick. unbind reverses this and works only once: a second call finds target null and throws.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.XListView;

public class ScoreRecordListActivity_ViewBinding implements Unbinder {
    private ScoreRecordListActivity target;

    /**
     * Kept so unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    private View view2131755461;

    @UiThread
    public ScoreRecordListActivity_ViewBinding(ScoreRecordListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScoreRecordListActivity_ViewBinding(final ScoreRecordListActivity target, View source) {
        this.target = target;

        View view;
        target.xListView = Utils.findRequiredViewAsType(source, R.id.x_listView, "field 'xListView'", XListView.class);
        // One lookup serves both the rlNoData field and the click binding.
        view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rlNoData' and method 'onClick'");
        target.rlNoData = Utils.castView(view, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        view2131755461 = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.tvNodataTip = Utils.findRequiredViewAsType(source, R.id.tv_nodata_tip, "field 'tvNodataTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call hits the exception above.
        this.target = null;

        target.xListView = null;
        target.rlNoData = null;
        target.tvNodataTip = null;

        view2131755461.setOnClickListener(null);
        view2131755461 = null;
    }
}
