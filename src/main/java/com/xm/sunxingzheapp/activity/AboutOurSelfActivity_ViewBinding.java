/*
 * Binds AboutOurSelfActivity's five views. The constructor finds each view by id in the source
 * view and stores it in the matching field with a type check; unbind sets those fields back to
 * null and drops the target.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.customview.CustomLayout2;

public class AboutOurSelfActivity_ViewBinding implements Unbinder {
    private AboutOurSelfActivity target;

    @UiThread
    public AboutOurSelfActivity_ViewBinding(AboutOurSelfActivity target) {
        // The decor view spans the whole window, so this must run after setContentView has put the
        // layout in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutOurSelfActivity_ViewBinding(AboutOurSelfActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.clGzh = Utils.findRequiredViewAsType(source, R.id.cl_gzh, "field 'clGzh'", CustomLayout2.class);
        target.clCheckApp = Utils.findRequiredViewAsType(source, R.id.cl_check_app, "field 'clCheckApp'", CustomLayout.class);
        target.clConnectUs = Utils.findRequiredViewAsType(source, R.id.cl_connect_us, "field 'clConnectUs'", CustomLayout.class);
        target.clComment = Utils.findRequiredViewAsType(source, R.id.cl_comment, "field 'clComment'", CustomLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutOurSelfActivity target = this.target;
        // The target is cleared on the first call, so a second unbind throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.clGzh = null;
        target.clCheckApp = null;
        target.clConnectUs = null;
        target.clComment = null;
    }
}
