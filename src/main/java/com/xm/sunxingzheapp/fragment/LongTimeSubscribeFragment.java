/*
 * Shows one long- or short-rent reservation and lets the user pay for it or cancel it. setBean
 * stores the order and redraws at once if the views are bound; otherwise onCreateView binds the
 * views and calls initData, either immediately or only while visible under lazy loading. initData
 * branches on pay_status: unpaid orders get price, car, addresses, the pay and cancel buttons, and
 * a per-second countdown built from last_time; any other status shows the dispatch tip with no
 * countdown. The running countdown in mTaskTime is the shared state, and every redraw, successful
 * cancel, TimeTaskCancleBean event and onDestroyView stops it through cancelTaskTime. Both a
 * countdown timeout and a successful cancel are reported upward through
 * mMainLongUseCar.subscribeTimeOut.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LongShortRentPayActivity;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.eventBus.TimeTaskCancleBean;
import com.xm.sunxingzheapp.model.OrderBeanModel;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestCancelLongrentSubscribe;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.LongRentSubscribeBean;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ButterKnife-bound view fields below hold views only between ButterKnife.bind in onCreateView
 * and unbinder.unbind in onDestroyView.
 */
public class LongTimeSubscribeFragment extends BaseFragment {
    private static final String TAG = LongTimeSubscribeFragment.class.getSimpleName();
    @BindView(R.id.iv_car_img)
    ImageView ivCarImg;
    @BindView(R.id.tv_book_car)
    TextView tvBookCar;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_tip_time)
    TextView tvTipTime;
    @BindView(R.id.tv_car_genre_name)
    TextView tvCarGenreName;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_address_get)
    TextView tvAddressGet;
    @BindView(R.id.tv_address_return)
    TextView tvAddressReturn;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_get)
    LinearLayout llGet;
    @BindView(R.id.ll_return)
    LinearLayout llReturn;
    @BindView(R.id.tv_dispatch_describe)
    TextView tvDispatchDescribe;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.ll_long_rent_time)
    LinearLayout llLongRentTime;
    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.ll_return_time)
    LinearLayout llReturnTime;
    @BindView(R.id.tv_return_time)
    TextView tvReturnTime;

    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to release the bound views.
     */
    Unbinder unbinder;
    /**
     * Current order, read by initData, the pay button and the cancel request; it stays null until
     * setBean is called.
     */
    private LongRentSubscribeBean bean;

    /**
     * The cast throws ClassCastException for any OrderBeanModel that is not a
     * LongRentSubscribeBean. The layout check tells whether views are bound: before onCreateView
     * only the bean is stored, and onCreateView renders it later.
     */
    public void setBean(OrderBeanModel bean) {
        this.bean = (LongRentSubscribeBean) bean;
        if (this.bean != null && layout != null) initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout's root layout params are not applied from a
        // container.
        View view = inflater.inflate(R.layout.fragment_longrent_subscribe_copy, null);
        unbinder = ButterKnife.bind(this, view);
        // When the base class's lazy-load flag is set, rendering happens here only if the fragment
        // is already marked visible; otherwise it renders right away.
        if (isSuppertLazyLoad) {
            if (isVisible) initData();
        } else {
            initData();
        }
        return view;
    }

    /**
     * Countdown for the unpaid state; null whenever no countdown is running.
     */
    private TimeUtil mTaskTime;
    /**
     * Remaining seconds copied from last_time when a countdown starts.
     */
    int time;

    @Override
    public void initData() {
        // initData can run several times, from setBean and from onCreateView, and EventBus throws
        // when the same subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (bean != null) {
            // pay_status 0 is the unpaid state; every other value falls into the dispatching
            // branch below.
            if (bean.pay_status == 0) {
//                待支付
                tvOrderStatus.setText("订单待支付");
                llBottom.setVisibility(View.VISIBLE);
                tvDispatchDescribe.setVisibility(View.GONE);
                tvAddressGet.setText(bean.network_name);
                tvAddressReturn.setText(bean.return_network_name);
                if (bean.isLongOrder()) {
                    // Monthly average price: rentcar_money 6000 over tenancy_type 3 gives 2000
                    // before formatting, shown as that amount plus "元" followed by "/月均".
                    String startStr = StringTools.getPriceFormat(bean.rentcar_money / bean.tenancy_type) + "元";
                    String strTotal = startStr + "/月均";
                    SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                    tvPrice.setText(mSpannableStringBuilder);
                    llLongRentTime.setVisibility(View.VISIBLE);
                    llReturnTime.setVisibility(View.GONE);
                    tvTime.setText(bean.get_car_time_str);
                    tvLease.setText(bean.tenancy_type + "个月");
                } else {
                    // Short rent shows short_rent_day_top_money as a daily average, together with
                    // a return time instead of a lease length.
                    String startStr = StringTools.getPriceFormat(bean.short_rent_day_top_money) + "元";
                    String strTotal = startStr + "/日均";
                    SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                    tvPrice.setText(mSpannableStringBuilder);
                    llLongRentTime.setVisibility(View.GONE);
                    llReturnTime.setVisibility(View.VISIBLE);
                    tvTime.setText(bean.get_car_time_str);
                    tvReturnTime.setText(bean.return_car_time_str);
                }
                Glide.with(MyAppcation.getMyAppcation())
                        .load(bean.car_genre_img)
                        .placeholder(R.mipmap.company_img_carlist)
                        .error(R.mipmap.company_img_carlist)
                        .into(ivCarImg);
                // With a plate the name line starts with "|" to follow the plate; without one the
                // plate view is hidden and the separator is dropped.
                if (!TextUtils.isEmpty(bean.car_number)) {
                    tvCarNumber.setText(bean.car_number);
                    tvCarGenreName.setText("|" + bean.car_genre_name + "(" + bean.car_seat + "座)");
                    tvCarNumber.setVisibility(View.VISIBLE);
                } else {
                    tvCarNumber.setVisibility(View.GONE);
                    tvCarGenreName.setText(bean.car_genre_name + "(" + bean.car_seat + "座)");
                }
                // Any previous countdown is stopped first so that two timers never write to the
                // same tip view after a repeated initData.
                cancelTaskTime();
                // last_time is in seconds and the timer takes milliseconds with a 1000 ms tick, so
                // last_time 900 starts a 900000 ms countdown.
                mTaskTime = new TimeUtil(bean.last_time * 1000, 1000L);
                time = bean.last_time;
                Log.d("timeTaskCancel1", mTaskTime.hashCode() + "cancel1");
                mTaskTime.setTimeListener(new TimeUtil.TimeListener() {
                    @Override
                    public void timeFinish() {// 倒计时完成后的行为  应该取消当前订单
                        if (mMainLongUseCar != null) mMainLongUseCar.subscribeTimeOut();
                    }

                    @Override
                    public void timeOnTick(long time) {//每间隔一秒
                        // Example: 125000 ms left gives 125 s, which is minute 2 and secend 5,
                        // shown as "2分钟5秒"; under one minute the minute part is skipped and only
                        // seconds show.
                        long tempTime = time / 1000;
                        long minute = tempTime / 60;
                        long secend = tempTime % 60;
                        ManyFontTextView mManyFontTextView = new ManyFontTextView();
                        if (minute > 0) {
                            mManyFontTextView.drawForegroundColor(minute + "", ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                            mManyFontTextView.addText("分钟");
                        }
                        mManyFontTextView.drawForegroundColor(secend + "", ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                        mManyFontTextView.addText("秒").initTextView(tvTipTime);
                    }
                });
                mTaskTime.start();
            } else {
//                待调配
                tvOrderStatus.setText("车辆调配中");
                llBottom.setVisibility(View.GONE);
                tvDispatchDescribe.setVisibility(View.VISIBLE);
                // The dispatching state has no countdown, so a timer left over from an unpaid
                // render is stopped here.
                cancelTaskTime();
                tvAddressGet.setText(bean.network_name);
                tvAddressReturn.setText(bean.return_network_name);
                if (bean.isLongOrder()) {
                    String startStr = StringTools.getPriceFormat(bean.rentcar_money / bean.tenancy_type) + "元";
                    String strTotal = startStr + "/月均";
                    SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                    tvPrice.setText(mSpannableStringBuilder);
                    llLongRentTime.setVisibility(View.VISIBLE);
                    llReturnTime.setVisibility(View.GONE);
                    tvTime.setText(bean.get_car_time_str);
                    tvLease.setText(bean.tenancy_type + "个月");
                } else {
                    String startStr = StringTools.getPriceFormat(bean.short_rent_day_top_money) + "元";
                    String strTotal = startStr + "/日均";
                    SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(0, startStr, strTotal, 0, ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                    tvPrice.setText(mSpannableStringBuilder);
                    llLongRentTime.setVisibility(View.GONE);
                    llReturnTime.setVisibility(View.VISIBLE);
                    tvTime.setText(bean.get_car_time_str);
                    tvReturnTime.setText(bean.return_car_time_str);
                }

                Glide.with(MyAppcation.getMyAppcation())
                        .load(bean.car_genre_img)
                        .placeholder(R.mipmap.company_img_carlist)
                        .error(R.mipmap.company_img_carlist)
                        .into(ivCarImg);
                // Here the separator goes after the plate instead of before the genre name, so the
                // two views still read as plate | name.
                tvCarGenreName.setText(bean.car_genre_name + "(" + bean.car_seat + "座)");
                if (!TextUtils.isEmpty(bean.car_number)) {
                    tvCarNumber.setText(bean.car_number + "|");
                    tvCarNumber.setVisibility(View.VISIBLE);
                } else {
                    tvCarNumber.setVisibility(View.GONE);
                }
                // The server-supplied tips text is shown as the dispatch description.
                tvDispatchDescribe.setText(bean.tips);
            }
        }
    }

    /**
     * Shows the progress dialog, posts the network id, parses the reply into
     * ResponsePlieNetworkInfo and opens NetWorkDetalsActivity with it under "bean"; the dialog is
     * dismissed on both success and error.
     */
    private void getNetworkInfoRequestCopy(String networkId) {
        RequestGetNetworkInfo requestBean = new RequestGetNetworkInfo();
        requestBean.networkId = networkId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponsePlieNetworkInfo base = JSON.parseObject(response, ResponsePlieNetworkInfo.class);
                Intent intent = new Intent(MyAppcation.getMyAppcation(), NetWorkDetalsActivity.class);
                intent.putExtra("bean", base);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The timer is stopped before the bound views are released, so no tick is left running
        // against them.
        cancelTaskTime();
        super.onDestroyView();
        unbinder.unbind();
        // Balances the registration in initData; a later initData registers again.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_book_car, R.id.tv_use_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_book_car:
                String str = "您确定取消当前预约吗？";
                // The cancel request is sent whenever the dialog invokes this callback, and
                // neither flag nor str is inspected.
                TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", str, new MyDialogButton() {
                    @Override
                    public void setTitle(int flag, String str) {
                        cancelLongrentSubscribeRequest();
                    }
                });
                tipDialog.show();


                break;
            case R.id.tv_use_car:
        // The bean is needed for the amount and order id when the balance reply arrives, so the
        // payment flow does not start without it.
        if (bean == null) {
            Tools.showMessage("订单数据改变");
            return;
        }
//                1.获取用户余额信息

                RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
                promptDialog.show();
                GetDataInterFace<String> listener = new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        ResponseUserMoney mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
                        Intent intent = new Intent(getActivity(), LongShortRentPayActivity.class);
                        // bean is read when the reply arrives, so a setBean call in between
                        // changes which order is paid.
                        intent.putExtra("money", bean.wait_pay_money);
                        intent.putExtra("totalMoney", mUserMoneyBean.user_money + "");
                        intent.putExtra("orderId", bean.subscribe_id);
                        startActivity(intent);
                    }
                };
                MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * Posts subscribe_id to cancel the reservation; on success it stops the countdown and reports
     * through subscribeTimeOut, the same path as a timeout, while an error only closes the
     * progress dialog.
     */
    private void cancelLongrentSubscribeRequest() {
        RequestCancelLongrentSubscribe requestBean = new RequestCancelLongrentSubscribe();
        requestBean.subscribe_id = bean.subscribe_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                cancelTaskTime();
                if (mMainLongUseCar != null) mMainLongUseCar.subscribeTimeOut();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Parent callback set from outside; it may be null, and every call site checks before using
     * it.
     */
    ShortRentCarFragment.MainLongUseCar mMainLongUseCar;

    public void setmMainLongUseCar(ShortRentCarFragment.MainLongUseCar mMainLongUseCar) {
        this.mMainLongUseCar = mMainLongUseCar;
    }

    /**
     * Delivered on the main thread; any TimeTaskCancleBean stops the countdown, and the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresheEvent(TimeTaskCancleBean bean) {
        if (mTaskTime != null) {
            Log.d("timeTaskCancel2", mTaskTime.hashCode() + "cancel2");
        }
        cancelTaskTime();
    }

    /**
     * Safe to call repeatedly: nulling the field turns later calls into no-ops and lets the next
     * initData start a fresh timer.
     */
    private void cancelTaskTime() {
        if (mTaskTime != null) {
            mTaskTime.cancel();
            mTaskTime = null;
        }
    }
}
