/*
 * Butter Knife binding for BaseAuthorizeFragment. The constructor looks up each layout view by id
 * in the given root and stores it, cast to its widget type, in the fragment's matching field.
 * unbind sets all those fields back to null and drops the target. It is meant to be called once,
 * after the constructor, and a second call throws.
 */
package com.xm.sunxingzheapp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class BaseAuthorizeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private BaseAuthorizeFragment target;

  /**
   * Each lookup is required, so a missing id or a view of another type fails right here. The
   * quoted field name is used only in that error message.
   */
  @UiThread
  public BaseAuthorizeFragment_ViewBinding(BaseAuthorizeFragment target, View source) {
    this.target = target;

    // These fields are written from another class, so in BaseAuthorizeFragment they must be
    // visible at package level, not private.
    target.tvNoPassMessage = Utils.findRequiredViewAsType(source, R.id.tv_no_pass_message, "field 'tvNoPassMessage'", TextView.class);
    target.LLNoPassMessage = Utils.findRequiredViewAsType(source, R.id.LL_no_pass_message, "field 'LLNoPassMessage'", LinearLayout.class);
    target.tvIdentityFrontImgTip = Utils.findRequiredViewAsType(source, R.id.tv_identity_front_img_tip, "field 'tvIdentityFrontImgTip'", TextView.class);
    target.ivIdentityFrontImg = Utils.findRequiredViewAsType(source, R.id.iv_identity_front_img, "field 'ivIdentityFrontImg'", ImageView.class);
    target.tvIdentityFrontImg = Utils.findRequiredViewAsType(source, R.id.tv_identity_front_img, "field 'tvIdentityFrontImg'", TextView.class);
    target.tvPeopleAndIdentityImgTip = Utils.findRequiredViewAsType(source, R.id.tv_people_and_identity_img_tip, "field 'tvPeopleAndIdentityImgTip'", TextView.class);
    target.ivPeopleAndIdentityImg = Utils.findRequiredViewAsType(source, R.id.iv_people_and_identity_img, "field 'ivPeopleAndIdentityImg'", ImageView.class);
    target.tvPeopleAndIdentityImg = Utils.findRequiredViewAsType(source, R.id.tv_people_and_identity_img, "field 'tvPeopleAndIdentityImg'", TextView.class);
    target.ivDrivingLicenceFrontImg = Utils.findRequiredViewAsType(source, R.id.iv_driving_licence_front_img, "field 'ivDrivingLicenceFrontImg'", ImageView.class);
    target.tvDrivingLicenceFrontImg = Utils.findRequiredViewAsType(source, R.id.tv_driving_licence_front_img, "field 'tvDrivingLicenceFrontImg'", TextView.class);
    target.ivDrivingLicenceCounterpartImg = Utils.findRequiredViewAsType(source, R.id.iv_driving_licence_counterpart_img, "field 'ivDrivingLicenceCounterpartImg'", ImageView.class);
    target.tvDrivingLicenceCounterpartImg = Utils.findRequiredViewAsType(source, R.id.tv_driving_licence_counterpart_img, "field 'tvDrivingLicenceCounterpartImg'", TextView.class);
    target.ivShowHide = Utils.findRequiredViewAsType(source, R.id.iv_show_hide, "field 'ivShowHide'", ImageView.class);
    target.llShowHide = Utils.findRequiredViewAsType(source, R.id.ll_show_hide, "field 'llShowHide'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // AuthorizeUpSupportImgFragment shows llBottomLayout and hides llTop in its completeInit, so
    // both of those fields must be bound before that runs.
    target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_bottom_layout, "field 'llBottomLayout'", LinearLayout.class);
    target.sumbit = Utils.findRequiredViewAsType(source, R.id.sumbit, "field 'sumbit'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvTipBottom = Utils.findRequiredViewAsType(source, R.id.tv_tip_bottom, "field 'tvTipBottom'", TextView.class);
    target.tvTipError = Utils.findRequiredViewAsType(source, R.id.tv_tip_error, "field 'tvTipError'", TextView.class);
  }

  /**
   * Any subclass that overrides this method must call super, or these fields keep their views.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first, so the field can be cleared at once and a repeated
    // call trips the check below.
    BaseAuthorizeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so the fragment keeps no references to the
    // old view tree.
    target.tvNoPassMessage = null;
    target.LLNoPassMessage = null;
    target.tvIdentityFrontImgTip = null;
    target.ivIdentityFrontImg = null;
    target.tvIdentityFrontImg = null;
    target.tvPeopleAndIdentityImgTip = null;
    target.ivPeopleAndIdentityImg = null;
    target.tvPeopleAndIdentityImg = null;
    target.ivDrivingLicenceFrontImg = null;
    target.tvDrivingLicenceFrontImg = null;
    target.ivDrivingLicenceCounterpartImg = null;
    target.tvDrivingLicenceCounterpartImg = null;
    target.ivShowHide = null;
    target.llShowHide = null;
    target.recyclerView = null;
    target.llBottomLayout = null;
    target.sumbit = null;
    target.llTop = null;
    target.tvTipBottom = null;
    target.tvTipError = null;
  }
}
