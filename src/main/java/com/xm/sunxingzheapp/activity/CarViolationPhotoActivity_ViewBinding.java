/*
 * Binds the photo page's two LinearLayout fields by id for ButterKnife and clears them again in
 * unbind.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class CarViolationPhotoActivity_ViewBinding implements Unbinder {
  private CarViolationPhotoActivity target;

  @UiThread
  public CarViolationPhotoActivity_ViewBinding(CarViolationPhotoActivity target) {
    // Searches the window's decor view, so both ids must be present in the content view that is
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarViolationPhotoActivity_ViewBinding(CarViolationPhotoActivity target, View source) {
    this.target = target;

    target.sceneAd = Utils.findRequiredViewAsType(source, R.id.scene_ad, "field 'sceneAd'", LinearLayout.class);
    target.dotsLl = Utils.findRequiredViewAsType(source, R.id.dots_ll, "field 'dotsLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarViolationPhotoActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sceneAd = null;
    target.dotsLl = null;
  }
}
