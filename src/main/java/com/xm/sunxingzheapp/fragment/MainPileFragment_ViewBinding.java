/*
 * Binds MainPileFragment's sdlPileInfo to the required view with id sdl_pile_info after the base
 * bindings. unbind clears that field before the base unbind.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ScrollDownLayout;

public class MainPileFragment_ViewBinding extends BaseMainFragment_ViewBinding {
  private MainPileFragment target;

  @UiThread
  public MainPileFragment_ViewBinding(MainPileFragment target, View source) {
    super(target, source);

    this.target = target;

    target.sdlPileInfo = Utils.findRequiredViewAsType(source, R.id.sdl_pile_info, "field 'sdlPileInfo'", ScrollDownLayout.class);
  }

  @Override
  public void unbind() {
    MainPileFragment target = this.target;
    // target is cleared just below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdlPileInfo = null;

    super.unbind();
  }
}
