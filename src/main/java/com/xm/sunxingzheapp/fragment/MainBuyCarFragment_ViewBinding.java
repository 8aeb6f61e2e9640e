/*
 * Fills MainBuyCarFragment's four view fields from the layout under source, and unbind sets them
 * back to null, so the fragment must not touch them after unbinding.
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

public class MainBuyCarFragment_ViewBinding implements Unbinder {
  private MainBuyCarFragment target;

  @UiThread
  public MainBuyCarFragment_ViewBinding(MainBuyCarFragment target, View source) {
    this.target = target;

    // Each view is looked up by id inside source and cast to the given class; the quoted field
    // name only labels the exception thrown when a view is missing or of the wrong type.
    target.wbUrl = Utils.findRequiredViewAsType(source, R.id.wb_url, "field 'wbUrl'", WebView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.tvReflsh = Utils.findRequiredViewAsType(source, R.id.tv_reflsh, "field 'tvReflsh'", TextView.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBuyCarFragment target = this.target;
    // The first unbind clears target, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbUrl = null;
    target.pbProgressbar = null;
    target.tvReflsh = null;
    target.llWeb = null;
  }
}
