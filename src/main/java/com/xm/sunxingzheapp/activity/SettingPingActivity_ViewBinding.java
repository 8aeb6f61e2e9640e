/*
 * Assigns each of the activity's six annotated view fields the view with its id, searched in the
 * window's decor view when no source view is given; unbind sets them back to null.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.ClearEditText;

public class SettingPingActivity_ViewBinding implements Unbinder {
  private SettingPingActivity target;

  @UiThread
  public SettingPingActivity_ViewBinding(SettingPingActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPingActivity_ViewBinding(SettingPingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not found or the view has another type, so
    // every field here must exist in the layout.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.cetYanzhengma = Utils.findRequiredViewAsType(source, R.id.cet_yanzhengma, "field 'cetYanzhengma'", ClearEditText.class);
    target.tvGetyanzhengma = Utils.findRequiredViewAsType(source, R.id.tv_getyanzhengma, "field 'tvGetyanzhengma'", TextView.class);
    target.cetMima = Utils.findRequiredViewAsType(source, R.id.cet_mima, "field 'cetMima'", ClearEditText.class);
    target.cetMima2 = Utils.findRequiredViewAsType(source, R.id.cet_mima2, "field 'cetMima2'", ClearEditText.class);
    target.tvQueren = Utils.findRequiredViewAsType(source, R.id.tv_queren, "field 'tvQueren'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.cetYanzhengma = null;
    target.tvGetyanzhengma = null;
    target.cetMima = null;
    target.cetMima2 = null;
    target.tvQueren = null;
  }
}
