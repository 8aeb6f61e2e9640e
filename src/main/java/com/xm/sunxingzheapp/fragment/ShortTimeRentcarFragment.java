/*
 * Shows the car and running cost of a short-time rental order that is in progress, and handles the
 * buttons for that order. The order arrives through setInitData or setBean. nextInit fills in the
 * car details and builds one polling Runnable on mHandler, which asks the server for the current
 * order money and reposts itself every `time` interval while the parent reports order status 2.
 * onResume restarts the polling, and onPause and onDestroyView clear it. Clicks run car commands
 * through the inherited operateCar and seekCarRequest, refresh the car status, or open the return,
 * feedback, parking-lock, guide and park screens.
 */
package com.xm.sunxingzheapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.CarLockListActivity;
import com.xm.sunxingzheapp.activity.CustomerCenterActivity;
import com.xm.sunxingzheapp.activity.FeedbackActivity;
import com.xm.sunxingzheapp.activity.NetSearchActivity;
import com.xm.sunxingzheapp.activity.PanoramaActivity;
import com.xm.sunxingzheapp.activity.ParkMapActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOrderPayActivity;
import com.xm.sunxingzheapp.activity.ShortTimeReturnTipActivity;
import com.xm.sunxingzheapp.activity.ShortTimeStopCarUpImgActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.dialog.CarLockOpenDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestGetCarStatus;
import com.xm.sunxingzheapp.request.bean.RequestGetUserOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseCarStatus;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.response.bean.ResponseSeekCar;
import com.xm.sunxingzheapp.response.bean.ResponseStartApp;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.response.bean.UserOrderInfoInterFace;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class ShortTimeRentcarFragment extends BaseOperateCarFragment implements View.OnClickListener {
    private static final String TAG = ShortTimeRentcarFragment.class.getSimpleName();

    Unbinder unbinder;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_use_gide)
    TextView tvCarUseGide;
    @BindView(R.id.tv_endurance)
    TextView tvEndurance;
    @BindView(R.id.rl_find_car)
    RelativeLayout rlFindCar;
    @BindView(R.id.rl_close_car)
    RelativeLayout rlCloseCar;
    @BindView(R.id.rl_open_car)
    RelativeLayout rlOpenCar;
    @BindView(R.id.tv_car_genre_name)
    TextView tvCarGenreName;
    @BindView(R.id.tv_car_seat)
    TextView tvCarSeat;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_finish_using)
    TextView tvFinishUsing;
    @BindView(R.id.tv_car_report)
    TextView tvCarReport;
    @BindView(R.id.iocv_one_ioc)
    IOCView iocvOneIoc;
    @BindView(R.id.ll_one_ioc)
    LinearLayout llOneIoc;
    @BindView(R.id.ll_car_number)
    LinearLayout llCarNumber;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_charging_method_type)
    TextView tvChargingMethodType;
    @BindView(R.id.tv_park)
    TextView tvPark;
    @BindView(R.id.iv_nav)
    ImageView ivNav;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.ll_send_car_and_stop_car)
    LinearLayout llSendCarAndStopCar;
    @BindView(R.id.tv_package_name_user)
    TextView tvPackageName;

    /**
     * Current order, shared by the setters, the polling Runnable and every click handler. Both
     * setters cast to ResponseAppUserOrder, so passing any other UserOrderInfoInterFace
     * implementation throws ClassCastException.
     */
    private ResponseAppUserOrder bean;
    /**
     * One handler carries all scheduled polls. Each removeCallbacksAndMessages(null) call on it
     * drops every pending post, and that is how each lifecycle method stops or resets the loop.
     */
    private Handler mHandler = new Handler();
    /**
     * Created once, on the first nextInit that has an order, and reused after that. It reads the
     * field bean on every run, so an order swapped in later through setBean is used by the next
     * poll.
     */
    private Runnable mRunnable;
    /**
     * Read once when the fragment is constructed and passed straight to postDelayed, so it acts as
     * a delay in milliseconds. The local `time` inside the poll response shadows it.
     */
    private int time = MyAppcation.getMyAppcation().getGetMoneySecond();
    private MainShortTimeFragment.MainShortUseCar mMainShortUseCar;
    /**
     * Last parsed money response. It stays null until the first poll succeeds, so the stop-car and
     * finish-use clicks check for null and ask the user to try again.
     */
    private ResponseGetUserTimeShareOrderMoney orderBeanMoney;
    @BindView(R.id.iv_stop_car)
    ImageView ivStopCar;

    /**
     * Stores the order without refreshing anything, unlike setBean. The data is shown later, when
     * onCreateView calls initData.
     */
    public void setInitData(UserOrderInfoInterFace bean) {
        this.bean = (ResponseAppUserOrder) bean;
    }

    public void setmMainShortUseCar(MainShortTimeFragment.MainShortUseCar mMainShortUseCar) {
        this.mMainShortUseCar = mMainShortUseCar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view returned here is discarded; only the call's side effects are kept.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shorttime_order, null);
        unbinder = ButterKnife.bind(this, view);
        // initData runs here only when lazy loading is off, or when it is on and the fragment is
        // already visible; otherwise it is not called from this method.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return view;
    }

    /**
     * Replaces the order and reloads at once.
     */
    public void setBean(UserOrderInfoInterFace bean) {
        this.bean = (ResponseAppUserOrder) bean;
        initData();
    }

    @Override
    public Object dataChang(int flag, Object data) {
        // Only flag 0 gets extra handling here. Every flag, including 0, is still passed to the
        // base implementation afterwards.
        switch (flag) {
            case 0://请求订单是否存在     没有订单
                if (mMainShortUseCar != null) {
                    mMainShortUseCar.noOrder();
                }
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (mRunnable != null) {
                mHandler.postDelayed(mRunnable, 10);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes queued polls before unbinding, so no scheduled run fires against views that have
        // been unbound.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
    }

    /**
     * Returns true only when an order is present. In that case it fills in the car fields, makes
     * sure the Runnable exists, and starts the first poll 10 ms later. The guide link is made
     * visible either way.
     */
    @Override
    public boolean nextInit() {
        boolean z = false;
        tvCarUseGide.setVisibility(View.VISIBLE);
        if (bean != null) {
            tvCarNumber.setText(bean.car_number);
            tvEndurance.setText(bean.getEndurance() + "km");
            tvCarGenreName.setText(bean.car_genre_name);
            // For example, car_seat 5 shows as "(5座)".
            tvCarSeat.setText("(" + bean.car_seat + "座)");
            // The battery value is cast to int, which drops any fraction, so 67.8 shows as 67.
            iocvOneIoc.setIOC((int) bean.dianLiang);
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // A poll runs only when there is no parent callback or the parent reports
                        // status 2. For any other status the run does nothing and does not repost,
                        // so the loop ends until nextInit or onResume posts it again.
                        if (mMainShortUseCar == null || mMainShortUseCar.getOrderStatus() == 2) {
                            // Finding no order ends the loop and tells the parent there is no
                            // order.
                            if (bean == null) {
                                if (mMainShortUseCar != null) {
                                    mMainShortUseCar.noOrder();
                                }
                            } else {
                                // If the application instance is missing, nothing is requested or
                                // reposted, so polling stops.
                                if (MyAppcation.getMyAppcation() != null) {
                                    RequestGetUserTimeShareOrderMoney requestBean = new RequestGetUserTimeShareOrderMoney();
                                    requestBean.order_id = bean.order_id;
                                    requestBean.sim = bean.tbox_sim;
                                    // Sends the last location saved in shared preferences; an
                                    // empty value is sent as "0".
                                    String latitude = Helper_SharedPreferences.getStrSp("latitude");
                                    String longitude = Helper_SharedPreferences.getStrSp("longitude");
                                    if (!TextUtils.isEmpty(latitude)) {
                                        requestBean.latitude = latitude;
                                    } else {
                                        requestBean.latitude = "0";
                                    }
                                    if (!TextUtils.isEmpty(longitude)) {
                                        requestBean.longitude = longitude;
                                    } else {
                                        requestBean.longitude = "0";
                                    }
                                    // Sends the request asynchronously with no error listener; the
                                    // callbacks below run later.
                                    MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, new GetDataInterFaceCopy<String>() {
                                        @Override
                                        public void onResponseCode(int code, String msg) {
                                            // Code 10004 is treated as "no order". This does not
                                            // stop the loop, because the repost below has already
                                            // been queued regardless of the reply.
                                            if (code == 10004) {
                                                if (mMainShortUseCar != null) {
                                                    mMainShortUseCar.noOrder();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            orderBeanMoney = JSON.parseObject(response, ResponseGetUserTimeShareOrderMoney.class);
                                            ResponseStartApp responseStartApp = MyAppcation.getMyAppcation().getmResponseStartApp();
                                            // The report button shows only when the global report
                                            // switch is 1 and this order does not already have
                                            // report-return turned on.
                                            if (responseStartApp.user_order_report_switch == 1) {//报修功能开关
                                                if (orderBeanMoney.breakDownReturnCar == 1) {//报修还车已开启
                                                    tvCarReport.setVisibility(View.GONE);
                                                } else {
                                                    tvCarReport.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                tvCarReport.setVisibility(View.GONE);
                                            }
                                            tvPay.setText(StringTools.getPriceFormat(orderBeanMoney.need_money));
                                            if (orderBeanMoney.is_show_park_info == 1) {//是否显示停车场信息
                                                tvPark.setVisibility(View.VISIBLE);
                                            } else {
                                                tvPark.setVisibility(View.GONE);
                                            }
                                            // Charging type 3 means both fast and slow charging, 1
                                            // means fast and 2 means slow. Any other value leaves
                                            // the text from an earlier poll unchanged.
                                            if (orderBeanMoney.charging_method_type == 3) {
                                                tvChargingMethodType.setText("支持快/慢充");
                                            } else if (orderBeanMoney.charging_method_type == 1) {
                                                tvChargingMethodType.setText("支持快充");
                                            } else if (orderBeanMoney.charging_method_type == 2) {
                                                tvChargingMethodType.setText("支持慢充");
                                            }
                                            // billing_total_times is in minutes and is shown as
                                            // HH:MM. For example, 135 gives 2 and 15, shown as
                                            // "02:15". Hours are not capped, so 6000 shows as
                                            // "100:00".
                                            int time = orderBeanMoney.billing_total_times;
                                            int hours = time / 60;
                                            int min = time % 60;
                                            tvTime.setText(((hours < 10) ? "0" + hours : hours) + ":" + ((min < 10) ? "0" + min : min));
                                            // A bought package shows as "已购买" plus its name.
                                            // INVISIBLE hides the label but keeps its layout
                                            // space.
                                            if (orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr() != null) {
                                                if (!TextUtils.isEmpty(orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name())) {
                                                    tvPackageName.setText("已购买" + orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name());
                                                    tvPackageName.setVisibility(View.VISIBLE);
                                                } else {
                                                    tvPackageName.setVisibility(View.INVISIBLE);
                                                }
                                            } else {
                                                tvPackageName.setVisibility(View.INVISIBLE);
                                            }
                                            // Copies the lock-money flag into the order, so later
                                            // Intents that carry bean include it.
                                            bean.is_lock_money = orderBeanMoney.getOrderMoneyInfoArr().getIs_lock_money();
                                            // The parking-lock icon shows only when
                                            // park_space_number is greater than 0.
                                            if (orderBeanMoney.park_space_number > 0) {
                                                ivStopCar.setVisibility(View.VISIBLE);
                                            } else {
                                                ivStopCar.setVisibility(View.GONE);
                                            }
                                        }
                                    }, null);
                                    // Schedules the next poll as soon as the request is sent, not
                                    // when the reply arrives. The interval is therefore fixed, and
                                    // replies can arrive in any order relative to later polls.
                                    mHandler.postDelayed(mRunnable, time);
                                }
                            }
                        }
                    }
                };
            }
            // Clearing first stops repeated nextInit calls from stacking several polling loops on
            // the same handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(mRunnable, 10);
            z = true;
        }
        return z;
    }

    @Override
    public void searchCar(ResponseSeekCar bean) {
        // Sets type to 0 on the caller's object before handing it to the parent.
        bean.type = 0;
        if (mMainShortUseCar != null) {
            mMainShortUseCar.searchCar(bean);
        }
    }

    /**
     * Re-reads the car status with type 1 and shows the inherited prompt dialog. The dialog is
     * dismissed on both success and error, and only the range and battery views are updated.
     */
    private void getCarStatus() {
        RequestGetCarStatus requestBean = new RequestGetCarStatus();
        requestBean.car_id = bean.car_id;
        requestBean.type = 1;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // This local bean shadows the order field and holds only the status reply.
                        ResponseCarStatus bean = JSON.parseObject(response, ResponseCarStatus.class);
                        tvEndurance.setText(bean.getEndurance() + "km");
                        iocvOneIoc.setIOC((int) bean.getDianLiang());
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }

    /**
     * ButterKnife binds these ids to this handler. With no order loaded, any of these clicks asks
     * the parent to refresh the user's order instead of acting.
     */
    @OnClick({R.id.tv_car_report, R.id.rl_find_car, R.id.rl_close_car, R.id.rl_open_car, R.id.ll_car_number, R.id.ll_one_ioc, R.id.tv_car_use_gide, R.id.tv_finish_using, R.id.iv_stop_car, R.id.iv_center})
    @Override
    public void onClick(View v) {
        if (bean == null) {
            if (mMainShortUseCar != null) {
                mMainShortUseCar.freshOrderUser();
            }
        } else {
            switch (v.getId()) {
                case R.id.tv_car_report://还车报修
                    getUserOrderInfo();
                    break;
                case R.id.rl_find_car://寻车
                    seekCarRequest(bean.car_id, 1);
                    break;
                case R.id.rl_close_car://关车
                    // The first argument picks the command: 0 for close and 1 for open, as the
                    // labels on these cases show.
                    operateCar(0, bean.car_id);
                    break;
                case R.id.rl_open_car://开车
                    operateCar(1, bean.car_id);
                    break;
                case R.id.ll_car_number://电池续航
                // Tapping the plate row or the battery area both refresh the car status.
                case R.id.ll_one_ioc:
                    getCarStatus();
                    break;
                case R.id.iv_center:
                    Intent intent3 = new Intent(getActivity(), CustomerCenterActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.tv_car_use_gide:
                    MobclickAgent.onEvent(getActivity(), "use_car_guide");
                    Intent intent2 = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                    intent2.putExtra("url", Constants.CAR_GUIDE_URL);
                    intent2.putExtra("go_back_wab", true);
                    intent2.putExtra("title", "用车指南");
                    startActivity(intent2);
                    break;
                case R.id.iv_stop_car:
                    MobclickAgent.onEvent(getActivity(), "park_lock");
                    if (orderBeanMoney != null) {
                        // Needs at least one unlock left in park_num. Otherwise only a message is
                        // shown.
                        if (orderBeanMoney.park_num > 0) {
                            String colorText = "优惠￥" + StringTools.getPriceFormat(orderBeanMoney.parking_discount_amount) + "元";
                            String startText = "车辆停在有车锁的停车位，";
                            String text = startText + colorText + "，确定停入吗？";
                            // The span starts at startText.length(), which is exactly where
                            // colorText begins in text, so only the discount part is drawn in
                            // orange.
                            SpannableStringBuilder mSpannableStringBuilder = StringTools.getStyle(startText.length(), colorText, text, 0, ContextCompat.getColor(getActivity(), R.color.orange_text_color));
                            final CarLockOpenDialog mCarLockOpenDialog = new CarLockOpenDialog(getActivity(), mSpannableStringBuilder);
                            mCarLockOpenDialog.setL(new CarLockOpenDialog.Onclick() {
                                @Override
                                public void rightOnclick() {
                                    Intent intent = new Intent(MyAppcation.getMyAppcation(), CarLockListActivity.class);
                                    intent.putExtra("networkId", orderBeanMoney.getmPbean().network_id);
                                    intent.putExtra("orderId", bean.order_id);
                                    intent.putExtra("carId", bean.car_id);
                                    // Confirming passes the network, order and car ids to the lock
                                    // list, with request code 6.
                                    startActivityForResult(intent, 6);
                                }
                            });
                            mCarLockOpenDialog.show();
                        } else {
                            Tools.showMessage("您的开锁次数已用光！");
                        }
                    } else {
                        Tools.showMessage("暂未获取到您的订单金额，请稍后再试！");
                    }
                    break;
                case R.id.tv_finish_using://完成用车去支付
                    if (orderBeanMoney == null) {
                        Tools.showMessage("暂未获取到您的订单金额，请稍后再试！");
                    } else {
                        // isShow is never changed after this line, so both outer branches open
                        // ShortTimeReturnTipActivity with the order and money beans and request
                        // code 1, whatever isNeedUploadImg returns.
                        boolean isShow = false;
                        if (orderBeanMoney.isNeedUploadImg()) {
                            if (!isShow) {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeReturnTipActivity.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("orderBeanMoney", orderBeanMoney);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeStopCarUpImgActivity.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("orderBeanMoney", orderBeanMoney);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            if (!isShow) {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeReturnTipActivity.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("orderBeanMoney", orderBeanMoney);
                                startActivityForResult(intent, 1);
                            } else {
                                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeOrderPayActivity.class);
                                intent.putExtra("bean", bean);
                                startActivityForResult(intent, 1);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @OnClick({R.id.iv_nav, R.id.iv_close, R.id.iv_plus, R.id.ll_top, R.id.iv_park})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nav:
                MobclickAgent.onEvent(getActivity(), "nav_address");
                Intent intent = new Intent(getActivity(), NetSearchActivity.class);
                // This starts from the host activity, so request code 5's result goes to the
                // activity's onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(intent, 5);
                break;
            case R.id.iv_close:
                // Close and plus switch between the collapsed plus icon and the expanded
                // navigation bar; only one of the two is visible at a time.
                ivPlus.setVisibility(View.VISIBLE);
                llNav.setVisibility(View.GONE);
                break;
            case R.id.iv_plus:
                llNav.setVisibility(View.VISIBLE);
                ivPlus.setVisibility(View.GONE);
                break;
            case R.id.iv_park://停车场地图
                MobclickAgent.onEvent(getActivity(), "ParkMap");
                Intent intent1 = new Intent(getActivity(), ParkMapActivity.class);
                // Passes the parent's list to the park map, with no null check on the parent
                // callback.
                intent1.putExtra("list", mMainShortUseCar.getList());
                startActivity(intent1);
                break;
        }

    }

    @OnClick(R.id.tv_park)
    public void onViewClicked() {
        MobclickAgent.onEvent(getActivity(), "park_info");
        Intent intent = new Intent(getActivity(), PanoramaActivity.class);
        intent.putExtra("bean", orderBeanMoney);
        startActivity(intent);
    }

    /**
     * Loads the order details, clears break_down_tips, and opens the feedback screen with
     * whereFrom 2. The prompt dialog is dismissed whether the request succeeds or fails.
     */
    private void getUserOrderInfo() {
        RequestGetUserOrderInfo requestGetUserOrderInfo = new RequestGetUserOrderInfo();
        requestGetUserOrderInfo.order_id = bean.order_id;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestGetUserOrderInfo,
                new GetDataInterFace<String>() {

                    @Override
                    public void onResponse(String response) {
                        UserOrderInfo userOrderInfo = JSONObject.parseObject(response, UserOrderInfo.class);
                        promptDialog.dismiss();
                        userOrderInfo.setBreak_down_tips("");
                        Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                        intent.putExtra("bean", userOrderInfo);
                        intent.putExtra("whereFrom", 2);
                        startActivity(intent);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
    }
}
