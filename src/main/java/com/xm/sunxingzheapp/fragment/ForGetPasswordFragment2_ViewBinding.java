/*
 * Wires a ForGetPasswordFragment2's two ClearEditText password fields and its tvNext TextView to
 * views found in a source view, and sends clicks on that TextView to the fragment's onClick
 * through a debouncing listener. The constructor must run before the fragment reads these fields.
 * Later, unbind nulls them, detaches the listener, and may run only once.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ClearEditText;

public class ForGetPasswordFragment2_ViewBinding implements Unbinder {
    private ForGetPasswordFragment2 target;

    /**
     * Keeps the clicked view so unbind can remove its listener after the target reference has been
     * dropped.
     */
    private View view2131756005;

    @UiThread
    public ForGetPasswordFragment2_ViewBinding(final ForGetPasswordFragment2 target, View source) {
        this.target = target;

        View view;
        target.etPassword1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'etPassword1'", ClearEditText.class);
        target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", ClearEditText.class);
        // One lookup serves both the tvNext field and the click binding, and the description names
        // both, so an error for a missing view says which bindings needed it.
        view = Utils.findRequiredView(source, R.id.tv_Next, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.tv_Next, "field 'tvNext'", TextView.class);
        view2131756005 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForGetPasswordFragment2 target = this.target;
        // Clearing target right after this check makes a second unbind throw instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword1 = null;
        target.etPassword2 = null;
        target.tvNext = null;

        view2131756005.setOnClickListener(null);
        view2131756005 = null;
    }
}
