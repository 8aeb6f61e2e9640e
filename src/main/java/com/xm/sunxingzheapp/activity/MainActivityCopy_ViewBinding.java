/*
 * Wires MainActivityCopy to its main screen by finding each view by resource id and storing it in
 * the activity's fields. It also attaches debounced click listeners to eight of those views, and
 * each listener calls target.onViewClicked with the clicked view. Each clickable view is also kept
 * in a private field of this class, so unbind can later remove its listener after nulling the
 * activity's fields. The two-argument constructor does the binding, and unbind may be called only
 * once.
 */
package com.xm.sunxingzheapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm.sunxingzheapp.R;

public class MainActivityCopy_ViewBinding implements Unbinder {
  private MainActivityCopy target;

  /**
   * Keeps a clickable view so unbind can detach its listener; the seven fields below serve the
   * same purpose for the other clickable views.
   */
  private View view2131755563;

  private View view2131755560;

  private View view2131755562;

  private View view2131755576;

  private View view2131755564;

  private View view2131755567;

  private View view2131755570;

  private View view2131755573;

  /**
   * Binds from the window's decor view, which requires the activity's layout to be set already.
   */
  @UiThread
  public MainActivityCopy_ViewBinding(MainActivityCopy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every listener below captures it and calls back into the activity.
   */
  @UiThread
  public MainActivityCopy_ViewBinding(final MainActivityCopy target, View source) {
    this.target = target;

    View view;
    // For clickable views the lookup and the cast are split: the untyped view is needed for the
    // listener and the private field, while the cast result goes into the activity field. Both
    // steps throw with the quoted description if the id is missing or the type is wrong.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    view2131755563 = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once. Every listener passes the clicked
    // view, which lets the single handler tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling are found and cast in one step.
    target.ivLogoTitle = Utils.findRequiredViewAsType(source, R.id.iv_logo_title, "field 'ivLogoTitle'", ImageView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_person, "field 'ivPerson' and method 'onViewClicked'");
    target.ivPerson = Utils.castView(view, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    view2131755560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view2131755562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", LinearLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.tvBuyCar = Utils.findRequiredViewAsType(source, R.id.tv_buy_car, "field 'tvBuyCar'", TextView.class);
    // vBuyCar and the other v-prefixed fields are bound as plain View, so no type check is done on
    // them.
    target.vBuyCar = Utils.findRequiredView(source, R.id.v_buy_car, "field 'vBuyCar'");
    view = Utils.findRequiredView(source, R.id.ll_buy_car, "field 'llBuyCar' and method 'onViewClicked'");
    target.llBuyCar = Utils.castView(view, R.id.ll_buy_car, "field 'llBuyCar'", LinearLayout.class);
    view2131755576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vShortTime = Utils.findRequiredView(source, R.id.v_short_time, "field 'vShortTime'");
    view = Utils.findRequiredView(source, R.id.ll_short_time, "field 'llShortTime' and method 'onViewClicked'");
    target.llShortTime = Utils.castView(view, R.id.ll_short_time, "field 'llShortTime'", LinearLayout.class);
    view2131755564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLongRent = Utils.findRequiredView(source, R.id.v_long_rent, "field 'vLongRent'");
    view = Utils.findRequiredView(source, R.id.ll_long_rent, "field 'llLongRent' and method 'onViewClicked'");
    target.llLongRent = Utils.castView(view, R.id.ll_long_rent, "field 'llLongRent'", LinearLayout.class);
    view2131755567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vBigCustomer = Utils.findRequiredView(source, R.id.v_big_customer, "field 'vBigCustomer'");
    view = Utils.findRequiredView(source, R.id.ll_big_customer, "field 'llBigCustomer' and method 'onViewClicked'");
    target.llBigCustomer = Utils.castView(view, R.id.ll_big_customer, "field 'llBigCustomer'", LinearLayout.class);
    view2131755570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vPile = Utils.findRequiredView(source, R.id.v_pile, "field 'vPile'");
    view = Utils.findRequiredView(source, R.id.ll_pile, "field 'llPile' and method 'onViewClicked'");
    target.llPile = Utils.castView(view, R.id.ll_pile, "field 'llPile'", LinearLayout.class);
    view2131755573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShortTime = Utils.findRequiredViewAsType(source, R.id.tv_short_time, "field 'tvShortTime'", TextView.class);
    target.tvLongRent = Utils.findRequiredViewAsType(source, R.id.tv_long_rent, "field 'tvLongRent'", TextView.class);
    target.tvBigCustomer = Utils.findRequiredViewAsType(source, R.id.tv_big_customer, "field 'tvBigCustomer'", TextView.class);
    target.tvPile = Utils.findRequiredViewAsType(source, R.id.tv_pile, "field 'tvPile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityCopy target = this.target;
    // Guards against a second unbind; target is cleared right after, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsg = null;
    target.ivLogoTitle = null;
    target.flContent = null;
    target.ivPerson = null;
    target.ivSearch = null;
    target.contentFrame = null;
    target.mDrawerLayout = null;
    target.tvBuyCar = null;
    target.vBuyCar = null;
    target.llBuyCar = null;
    target.vShortTime = null;
    target.llShortTime = null;
    target.vLongRent = null;
    target.llLongRent = null;
    target.vBigCustomer = null;
    target.llBigCustomer = null;
    target.vPile = null;
    target.llPile = null;
    target.tvShortTime = null;
    target.tvLongRent = null;
    target.tvBigCustomer = null;
    target.tvPile = null;

    // Each listener holds the activity through its captured target, so removing it keeps a
    // surviving view from holding on to the activity. The field is then nulled so this object no
    // longer retains the view either.
    view2131755563.setOnClickListener(null);
    view2131755563 = null;
    view2131755560.setOnClickListener(null);
    view2131755560 = null;
    view2131755562.setOnClickListener(null);
    view2131755562 = null;
    view2131755576.setOnClickListener(null);
    view2131755576 = null;
    view2131755564.setOnClickListener(null);
    view2131755564 = null;
    view2131755567.setOnClickListener(null);
    view2131755567 = null;
    view2131755570.setOnClickListener(null);
    view2131755570 = null;
    view2131755573.setOnClickListener(null);
    view2131755573 = null;
  }
}
