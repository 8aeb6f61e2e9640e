/*
 * Binds the four view fields of LongShortRentCarFragmentH5 from its inflated layout and clears
 * them again when unbind runs.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.X5WebView;

public class LongShortRentCarFragmentH5_ViewBinding implements Unbinder {
  private LongShortRentCarFragmentH5 target;

  @UiThread
  public LongShortRentCarFragmentH5_ViewBinding(LongShortRentCarFragmentH5 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted field name
    // appears in that message.
    target.wbUrl = Utils.findRequiredViewAsType(source, R.id.wb_url, "field 'wbUrl'", X5WebView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.tvReflsh = Utils.findRequiredViewAsType(source, R.id.tv_reflsh, "field 'tvReflsh'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongShortRentCarFragmentH5 target = this.target;
    // A second unbind throws. The target is cleared first, so the binding stops holding the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbUrl = null;
    target.pbProgressbar = null;
    target.tvReflsh = null;
    target.llWeb = null;
  }
}
