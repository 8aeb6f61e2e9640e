/*
 * Connects the fragment's view fields to views in its inflated layout by id and clears them again
 * on unbind. The constructor looks up and casts each required view, and Butter Knife fails if one
 * is missing. unbind nulls the target link first, so a second call throws, then nulls each field
 * before the base binding clears its own.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ScrollDownLayout;

public class MainLongFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  private MainLongFragment target;

  @UiThread
  public MainLongFragment_ViewBinding(MainLongFragment target, View source) {
    super(target, source);

    this.target = target;

    target.scrollDownLayout = Utils.findRequiredViewAsType(source, R.id.scroll_down_layout, "field 'scrollDownLayout'", ScrollDownLayout.class);
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root_layout, "field 'rlRootLayout'", RelativeLayout.class);
    target.sdlRentCar = Utils.findRequiredViewAsType(source, R.id.sdl_rent_car, "field 'sdlRentCar'", ScrollDownLayout.class);
    target.tvBookCar = Utils.findRequiredViewAsType(source, R.id.tv_book_car, "field 'tvBookCar'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainLongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the guard above rejects any repeat
    // call.
    this.target = null;

    target.scrollDownLayout = null;
    target.rlRootLayout = null;
    target.sdlRentCar = null;
    target.tvBookCar = null;
    target.llTop = null;

    // Called after this class's fields are cleared so the base clears its fields as well.
    super.unbind();
  }
}
