/*
 * Attaches the views of NetWorkDetalsActivity's layout to that activity's fields by resource id,
 * then detaches them on unbind. The single-argument constructor searches from the window's decor
 * view, so it only works once the activity's content view is set. The two-argument constructor
 * runs one lookup per field against the given root view. The lookups are required, so a layout
 * missing any of these ids makes binding fail and nothing is bound. unbind() sets the same fields
 * back to null and can be called only once per binding.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.customview.MyGridView;

public class NetWorkDetalsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind() so a second unbind can be detected
   * and the activity is no longer referenced.
   */
  private NetWorkDetalsActivity target;

  @UiThread
  public NetWorkDetalsActivity_ViewBinding(NetWorkDetalsActivity target) {
    // Uses the whole window as the search root, which covers the content view plus any decor the
    // activity added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkDetalsActivity_ViewBinding(NetWorkDetalsActivity target, View source) {
    this.target = target;

    // The quoted "field '...'" text only labels the error ButterKnife raises when the id is
    // missing or the view has the wrong class; it does not affect the lookup itself.
    target.dotsLl = Utils.findRequiredViewAsType(source, R.id.dots_ll, "field 'dotsLl'", LinearLayout.class);
    target.tvNetworkName = Utils.findRequiredViewAsType(source, R.id.tv_network_name, "field 'tvNetworkName'", TextView.class);
    target.tvGuliMoneyRight = Utils.findRequiredViewAsType(source, R.id.tv_guli_money_right, "field 'tvGuliMoneyRight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNetworkMoney = Utils.findRequiredViewAsType(source, R.id.tv_network_money, "field 'tvNetworkMoney'", TextView.class);
    target.tvSendCarServiceTel = Utils.findRequiredViewAsType(source, R.id.tv_send_car_service_tel, "field 'tvSendCarServiceTel'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.llNetworkMoney = Utils.findRequiredViewAsType(source, R.id.ll_network_money, "field 'llNetworkMoney'", LinearLayout.class);
    target.ivNoImg = Utils.findRequiredViewAsType(source, R.id.iv_no_img, "field 'ivNoImg'", ImageView.class);
    target.llNetworkName = Utils.findRequiredViewAsType(source, R.id.ll_network_name, "field 'llNetworkName'", LinearLayout.class);
    // The field name viewPager is bound to the guide_dialog_viewpager id, so renaming the id in
    // the layout must be matched here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_dialog_viewpager, "field 'viewPager'", ViewPager.class);
    target.tvNetworkParkingNum = Utils.findRequiredViewAsType(source, R.id.tv_network_parking_num, "field 'tvNetworkParkingNum'", TextView.class);
    target.llNetworkParkingNum = Utils.findRequiredViewAsType(source, R.id.ll_network_parking_num, "field 'llNetworkParkingNum'", LinearLayout.class);
    target.tvNetworkIntro = Utils.findRequiredViewAsType(source, R.id.tv_network_intro, "field 'tvNetworkIntro'", TextView.class);
    target.llNetworkIntro = Utils.findRequiredViewAsType(source, R.id.ll_network_intro, "field 'llNetworkIntro'", LinearLayout.class);
    // Plain View lookup with no cast, so any widget type with this id is accepted; the same holds
    // for the other v-prefixed fields.
    target.vNetworkParkingNum = Utils.findRequiredView(source, R.id.v_network_parking_num, "field 'vNetworkParkingNum'");
    target.vNetworkIntro = Utils.findRequiredView(source, R.id.v_network_intro, "field 'vNetworkIntro'");
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.vAddress = Utils.findRequiredView(source, R.id.v_address, "field 'vAddress'");
    target.vNetworkMoney = Utils.findRequiredView(source, R.id.v_network_money, "field 'vNetworkMoney'");
    target.vSendCarServiceTel = Utils.findRequiredView(source, R.id.v_send_car_service_tel, "field 'vSendCarServiceTel'");
    target.vPeople = Utils.findRequiredView(source, R.id.v_people, "field 'vPeople'");
    target.vTime = Utils.findRequiredView(source, R.id.v_time, "field 'vTime'");
    target.vTip = Utils.findRequiredView(source, R.id.v_tip, "field 'vTip'");
    target.tvParkInfo = Utils.findRequiredViewAsType(source, R.id.tv_park_info, "field 'tvParkInfo'", TextView.class);
    target.vNetworkPark = Utils.findRequiredView(source, R.id.v_network_park, "field 'vNetworkPark'");
    // MyGridView is the app's own grid class, and the cast fails if the layout declares a plain
    // GridView under this id.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mGridView, "field 'mGridView'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkDetalsActivity target = this.target;
    // Reading target into a local before clearing it lets the method both detect a repeated call
    // and still clear the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even if a later line threw, a second unbind would still be rejected.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; keep this list in
    // step with the constructor when adding or removing a binding.
    target.dotsLl = null;
    target.tvNetworkName = null;
    target.tvGuliMoneyRight = null;
    target.tvAddress = null;
    target.tvNetworkMoney = null;
    target.tvSendCarServiceTel = null;
    target.tvPeople = null;
    target.textView7 = null;
    target.tvTime = null;
    target.tvTip = null;
    target.llLayout = null;
    target.llNetworkMoney = null;
    target.ivNoImg = null;
    target.llNetworkName = null;
    target.viewPager = null;
    target.tvNetworkParkingNum = null;
    target.llNetworkParkingNum = null;
    target.tvNetworkIntro = null;
    target.llNetworkIntro = null;
    target.vNetworkParkingNum = null;
    target.vNetworkIntro = null;
    target.rlTop = null;
    target.back = null;
    target.title = null;
    target.right = null;
    target.rightTitle = null;
    target.vAddress = null;
    target.vNetworkMoney = null;
    target.vSendCarServiceTel = null;
    target.vPeople = null;
    target.vTime = null;
    target.vTip = null;
    target.tvParkInfo = null;
    target.vNetworkPark = null;
    target.mGridView = null;
  }
}
