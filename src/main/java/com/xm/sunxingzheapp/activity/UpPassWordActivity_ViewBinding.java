/*
 * Assigns UpPassWordActivity's four annotated view fields from a view hierarchy and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * hierarchy.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ClearEditText;

/**
 * Binds and unbinds the views of com.xm.sunxingzheapp.activity.UpPassWordActivity.
 */
public class UpPassWordActivity_ViewBinding implements Unbinder {
    private UpPassWordActivity target;

    @UiThread
    public UpPassWordActivity_ViewBinding(UpPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpPassWordActivity_ViewBinding(UpPassWordActivity target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view
        // is not of the given class. The quoted field name is used in that exception's message.
        target.cetOldpassword = Utils.findRequiredViewAsType(source, R.id.cet_oldpassword, "field 'cetOldpassword'", ClearEditText.class);
        target.cetNewpassword = Utils.findRequiredViewAsType(source, R.id.cet_newpassword, "field 'cetNewpassword'", ClearEditText.class);
        target.cetNewpassword1 = Utils.findRequiredViewAsType(source, R.id.cet_newpassword1, "field 'cetNewpassword1'", ClearEditText.class);
        target.tvQueren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tvQueren'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpPassWordActivity target = this.target;
        // target also serves as the bound flag. It is nulled before the fields are cleared, so a
        // second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetOldpassword = null;
        target.cetNewpassword = null;
        target.cetNewpassword1 = null;
        target.tvQueren = null;
    }
}
