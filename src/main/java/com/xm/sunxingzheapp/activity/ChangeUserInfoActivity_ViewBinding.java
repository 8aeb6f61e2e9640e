/*
 * Connects the activity's annotated view fields to the views in its layout and releases them
 * again. The constructor looks up each view by id in the given root and assigns it to the matching
 * field; unbind clears the same fields so the activity no longer holds the views. The one-argument
 * constructor searches the activity window's decor view.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.CustomLayout;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks the bindings as released.
   */
  private ChangeUserInfoActivity target;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the tree or the view has another type; the
    // quoted text names the field in that error.
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.clName = Utils.findRequiredViewAsType(source, R.id.cl_name, "field 'clName'", CustomLayout.class);
    target.clSex = Utils.findRequiredViewAsType(source, R.id.cl_sex, "field 'clSex'", CustomLayout.class);
    target.clBirthday = Utils.findRequiredViewAsType(source, R.id.cl_birthday, "field 'clBirthday'", CustomLayout.class);
    target.clQq = Utils.findRequiredViewAsType(source, R.id.cl_qq, "field 'clQq'", CustomLayout.class);
    target.clEmail = Utils.findRequiredViewAsType(source, R.id.cl_email, "field 'clEmail'", CustomLayout.class);
    target.clPhone = Utils.findRequiredViewAsType(source, R.id.cl_phone, "field 'clPhone'", CustomLayout.class);
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", CustomLayout.class);
    target.clInvite = Utils.findRequiredViewAsType(source, R.id.cl_invite, "field 'clInvite'", CustomLayout.class);
    target.tuichu = Utils.findRequiredViewAsType(source, R.id.tuichu, "field 'tuichu'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDefaultDescribe = Utils.findRequiredViewAsType(source, R.id.tv_default_describe, "field 'tvDefaultDescribe'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already cleared and throws instead of clearing twice.
    ChangeUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the two lists must stay in step when
    // views are added or removed.
    target.right = null;
    target.rightTitle = null;
    target.clName = null;
    target.clSex = null;
    target.clBirthday = null;
    target.clQq = null;
    target.clEmail = null;
    target.clPhone = null;
    target.clCard = null;
    target.clInvite = null;
    target.tuichu = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.tvDefaultDescribe = null;
    target.back = null;
    target.close = null;
    target.title = null;
  }
}
