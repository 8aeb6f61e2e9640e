/*
 * Connects the four views from the inflated layout to ShowAgreementURLFragment's fields, and
 * clears them again when unbind is called. Each lookup is required, so a missing id or wrong view
 * type fails while binding. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class ShowAgreementURLFragment_ViewBinding implements Unbinder {
  private ShowAgreementURLFragment target;

  @UiThread
  public ShowAgreementURLFragment_ViewBinding(ShowAgreementURLFragment target, View source) {
    this.target = target;

    target.wbUrl = Utils.findRequiredViewAsType(source, R.id.wb_url, "field 'wbUrl'", WebView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.tvReflsh = Utils.findRequiredViewAsType(source, R.id.tv_reflsh, "field 'tvReflsh'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAgreementURLFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above reject any repeat call.
    this.target = null;

    target.wbUrl = null;
    target.pbProgressbar = null;
    target.tvReflsh = null;
    target.llWeb = null;
  }
}
