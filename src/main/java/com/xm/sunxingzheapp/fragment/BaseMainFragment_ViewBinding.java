/*
 * Butter Knife binding for BaseMainFragment. The constructor finds the AMap TextureMapView, the
 * action icons, the frame layout and the tip and city labels by id and assigns them to the
 * fragment's fields. Every lookup is required and typed. unbind nulls all of them once, and a
 * second call throws IllegalStateException.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.xm.sunxingzheapp.R;

public class BaseMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private BaseMainFragment target;

  @UiThread
  public BaseMainFragment_ViewBinding(BaseMainFragment target, View source) {
    this.target = target;

    // A missing id or a wrong widget type makes this constructor fail before any later field is
    // set.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.ivFresh = Utils.findRequiredViewAsType(source, R.id.iv_fresh, "field 'ivFresh'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivLoaction = Utils.findRequiredViewAsType(source, R.id.iv_loaction, "field 'ivLoaction'", ImageView.class);
    target.ivUseCar = Utils.findRequiredViewAsType(source, R.id.iv_use_car, "field 'ivUseCar'", ImageView.class);
    target.ivPersion = Utils.findRequiredViewAsType(source, R.id.iv_persion, "field 'ivPersion'", ImageView.class);
    target.flLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'flLayout'", FrameLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvCityLocation = Utils.findRequiredViewAsType(source, R.id.tv_city_location, "field 'tvCityLocation'", TextView.class);
    target.ivNetRemind = Utils.findRequiredViewAsType(source, R.id.iv_net_remind, "field 'ivNetRemind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and clears the field before nulling the views, which marks
    // this binding as used up.
    BaseMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the map view reference lets the fragment drop its view tree after unbind.
    target.mapView = null;
    target.ivFresh = null;
    target.ivScan = null;
    target.ivLoaction = null;
    target.ivUseCar = null;
    target.ivPersion = null;
    target.flLayout = null;
    target.tvTip = null;
    target.tvCityLocation = null;
    target.ivNetRemind = null;
  }
}
