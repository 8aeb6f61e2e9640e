/*
 * Binds the views of a BreakRuleDetailActivity's layout to that activity's fields and sends clicks
 * on four of them to its onViewClicked, then undoes all of this in unbind. The constructor looks
 * up each id under a root view and casts it to the field's widget type. For each clickable view,
 * it keeps the same View object in a private field so unbind can later remove the listener.
 * Bindings are live from construction until the first unbind; a second unbind throws.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.MyGridView;

/**
 * Holds the bound activity until unbind, so a single instance serves exactly one bind/unbind
 * cycle.
 */
public class BreakRuleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind checks and clears it to detect a repeated
     * call.
     */
    private BreakRuleDetailActivity target;

    /**
     * These four fields (names used as they stand) keep the views that got click listeners, so
     * unbind can detach exactly those listeners.
     */
    private View view2131755354;
    private View view2131755117;
    private View view2131755333;
    private View view2131755334;

    @UiThread
    public BreakRuleDetailActivity_ViewBinding(BreakRuleDetailActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity window; the content view must already be set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BreakRuleDetailActivity_ViewBinding(final BreakRuleDetailActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is of
        // another type, and the quoted description goes into that error message.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // For clickable views, the untyped view is looked up first and then cast, so the same
        // object is assigned to the activity field, kept for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.right2, "field 'right2' and method 'onViewClicked'");
        target.right2 = Utils.castView(view, R.id.right2, "field 'right2'", ImageView.class);
        view2131755354 = view;
        // ButterKnife's debouncing listener ignores further clicks until a re-enable posted to the
        // main thread has run, so a fast double tap triggers one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same onViewClicked, so the activity must tell the
                // sources apart by view id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
        view2131755117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvCarFrameNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_frame_number, "field 'tvCarFrameNumber'", TextView.class);
        target.tvViolationState = Utils.findRequiredViewAsType(source, R.id.tv_violation_state, "field 'tvViolationState'", TextView.class);
        target.tvViolationTime = Utils.findRequiredViewAsType(source, R.id.tv_violation_time, "field 'tvViolationTime'", TextView.class);
        target.tvViolationAddress = Utils.findRequiredViewAsType(source, R.id.tv_violation_address, "field 'tvViolationAddress'", TextView.class);
        target.tvViolationReason = Utils.findRequiredViewAsType(source, R.id.tv_violation_reason, "field 'tvViolationReason'", TextView.class);
        target.tvDeductScore = Utils.findRequiredViewAsType(source, R.id.tv_deduct_score, "field 'tvDeductScore'", TextView.class);
        target.tvTicket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tvTicket'", TextView.class);
        target.tvTravelLicenseState = Utils.findRequiredViewAsType(source, R.id.tv_travel_license_state, "field 'tvTravelLicenseState'", TextView.class);
        target.tvTravelLicenseGet = Utils.findRequiredViewAsType(source, R.id.tv_travel_license_get, "field 'tvTravelLicenseGet'", TextView.class);
        target.tvBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'tvBookTime'", TextView.class);
        target.tvBookAddress = Utils.findRequiredViewAsType(source, R.id.tv_book_address, "field 'tvBookAddress'", TextView.class);
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        target.tvEvidence = Utils.findRequiredViewAsType(source, R.id.tv_evidence, "field 'tvEvidence'", TextView.class);
        // The grid is looked up as the app's MyGridView type, so a plain GridView under this id
        // would fail the cast.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
        // The upload and book buttons are bound as TextViews but also get the shared click
        // handler, like the two toolbar images.
        view = Utils.findRequiredView(source, R.id.tv_upload_vouchers, "field 'tvUploadVouchers' and method 'onViewClicked'");
        target.tvUploadVouchers = Utils.castView(view, R.id.tv_upload_vouchers, "field 'tvUploadVouchers'", TextView.class);
        view2131755333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_book_travel_license, "field 'tvBookTravelLicense' and method 'onViewClicked'");
        target.tvBookTravelLicense = Utils.castView(view, R.id.tv_book_travel_license, "field 'tvBookTravelLicense'", TextView.class);
        view2131755334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name llBootom is kept as the activity declares it.
        target.llBootom = Utils.findRequiredViewAsType(source, R.id.ll_bootom, "field 'llBootom'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BreakRuleDetailActivity target = this.target;
        // A second unbind reaches this check with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if a later step throws, a repeated unbind is still
        // detected.
        this.target = null;

        // Nulling the fields drops the activity's references to its views; after this, any code
        // reading these fields in the activity sees null.
        target.back = null;
        target.close = null;
        target.title = null;
        target.right2 = null;
        target.right = null;
        target.tvCarNumber = null;
        target.tvCarFrameNumber = null;
        target.tvViolationState = null;
        target.tvViolationTime = null;
        target.tvViolationAddress = null;
        target.tvViolationReason = null;
        target.tvDeductScore = null;
        target.tvTicket = null;
        target.tvTravelLicenseState = null;
        target.tvTravelLicenseGet = null;
        target.tvBookTime = null;
        target.tvBookAddress = null;
        target.tvAddressDetail = null;
        target.tvEvidence = null;
        target.mGridView = null;
        target.tvUploadVouchers = null;
        target.tvBookTravelLicense = null;
        target.llBootom = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the activity reachable after unbind.
        view2131755354.setOnClickListener(null);
        view2131755354 = null;
        view2131755117.setOnClickListener(null);
        view2131755117 = null;
        view2131755333.setOnClickListener(null);
        view2131755333 = null;
        view2131755334.setOnClickListener(null);
        view2131755334 = null;
    }
}
