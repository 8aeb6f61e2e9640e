/*
 * Connects MainLongCopyFragment to its layout: the constructor finds each of the nine views by id
 * inside source and writes it into the fragment's package-visible fields, and unbind writes null
 * back into the same fields. A missing view, or one of the wrong type, makes the lookup throw with
 * the quoted field name.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class MainLongCopyFragment_ViewBinding implements Unbinder {
  private MainLongCopyFragment target;

  @UiThread
  public MainLongCopyFragment_ViewBinding(MainLongCopyFragment target, View source) {
    this.target = target;

    target.tvShortRent = Utils.findRequiredViewAsType(source, R.id.tv_short_rent, "field 'tvShortRent'", TextView.class);
    // The two line views are bound as plain View, so no cast is made for them.
    target.vShortRent = Utils.findRequiredView(source, R.id.v_short_rent, "field 'vShortRent'");
    target.llShortRent = Utils.findRequiredViewAsType(source, R.id.ll_short_rent, "field 'llShortRent'", LinearLayout.class);
    target.tvLongRent = Utils.findRequiredViewAsType(source, R.id.tv_long_rent, "field 'tvLongRent'", TextView.class);
    target.vLongRent = Utils.findRequiredView(source, R.id.v_long_rent, "field 'vLongRent'");
    target.llLongRent = Utils.findRequiredViewAsType(source, R.id.ll_long_rent, "field 'llLongRent'", LinearLayout.class);
    target.llShortLongRent = Utils.findRequiredViewAsType(source, R.id.ll_short_long_rent, "field 'llShortLongRent'", LinearLayout.class);
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", ImageView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainLongCopyFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw; the fragment's onDestroyView
    // unbinds once for each bind done in onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShortRent = null;
    target.vShortRent = null;
    target.llShortRent = null;
    target.tvLongRent = null;
    target.vLongRent = null;
    target.llLongRent = null;
    target.llShortLongRent = null;
    target.ivTab = null;
    target.flContainer = null;
  }
}
