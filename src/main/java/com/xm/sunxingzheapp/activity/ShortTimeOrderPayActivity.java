/*
 * Runs the car-return and settlement screen for a short-term rental order. It polls the server for
 * the current fee and shows duration, mileage, return network and balance, lets the user pick a
 * coupon, then runs a vehicle-check, payment and red-packet sequence. initData reads the order
 * from the intent extra "bean", requests network info and the balance, and wires a timer whose
 * ticks refetch the fee and render it through setData and submitMoney. orderBeanMoney,
 * mUserCouponsBean and payMoney are the state those steps share. The settle button goes returnCar,
 * checkCarStatus, showCarCheckDialog, then payOrderInfoRequest. When the network demands charging,
 * a dialog opens the scanner, whose result picks a connector, authenticates by fingerprint or PIN,
 * and starts charging.
 */
package com.xm.sunxingzheapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.nestia.biometriclib.BiometricPromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.SelectPileNumAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog;
import com.xm.sunxingzheapp.dialog.ChargeReturnCarDialog3;
import com.xm.sunxingzheapp.dialog.CheckCarStatusDialog;
import com.xm.sunxingzheapp.dialog.HCDialog;
import com.xm.sunxingzheapp.dialog.PilePasswordDialog;
import com.xm.sunxingzheapp.dialog.RedWalletDialog;
import com.xm.sunxingzheapp.dialog.SelectPileNumDialog;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.dialog.UseYHQTipDialog;
import com.xm.sunxingzheapp.fragment.MainShortTimeFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeRentcarFragment;
import com.xm.sunxingzheapp.map.ClusterItem;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestCheckCarStatus;
import com.xm.sunxingzheapp.request.bean.RequestCheckIsRedOrder;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.request.bean.RequestOpenRedPacket;
import com.xm.sunxingzheapp.request.bean.RequestParseCode;
import com.xm.sunxingzheapp.request.bean.RequestPayOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestReturnIsNeedCharge;
import com.xm.sunxingzheapp.request.bean.RequestStartCharge;
import com.xm.sunxingzheapp.request.bean.RequestStoreDetail;
import com.xm.sunxingzheapp.response.bean.CheckCarStatusBean;
import com.xm.sunxingzheapp.response.bean.IsNeedChargeBean;
import com.xm.sunxingzheapp.response.bean.ReqponsePileNumDetail;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseCheckIsRedOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.response.bean.ResponseOpenRedPacket;
import com.xm.sunxingzheapp.response.bean.ResponsePayOrderInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.service.MusicService;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.MyCache;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.TimeUtil;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/***
 * 还车结算
 */
public class ShortTimeOrderPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the whereFrom extra to the success screen and the scanner, so those screens can tell
     * that this activity opened them.
     */
    public static final String TAG = "ShortTimeOrderPayActivity";
    /**
     * Request code for the coupon picker. onActivityResult matches the coupon result on a result
     * code equal to this value, so the picker must return 5 for a selection to be applied.
     */
    public static final int YHQ_CODE = 5;
    public final static int GET_CAR_LOCK = 6;

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_pay_detail)
    ImageView ivPayDetail;
    @BindView(R.id.tv_need_pay_money_1)
    TextView tvNeedPayMoney1;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_changing_1)
    TextView tvChanging1;
    @BindView(R.id.tv_use_car_tip)
    TextView tvUseCarTip;
    @BindView(R.id.tv_use_car_time)
    TextView tvUseCarTime;
    @BindView(R.id.tv_park_tip2)
    TextView tvParkTip2;
    @BindView(R.id.tv_park_time)
    TextView tvParkTime;
    @BindView(R.id.iv_yhq_1)
    ImageView ivYhq1;
    @BindView(R.id.ll_yhq_1)
    LinearLayout llYhq1;
    @BindView(R.id.btn_get_verify_1)
    TextView btnGetVerify1;
    @BindView(R.id.tv_button_1)
    TextView tvButton1;
    @BindView(R.id.tv_package_tip_1)
    TextView tvPackageTip1;
    @BindView(R.id.tv_package_tip_two_1)
    TextView tvPackageTipTwo1;
    @BindView(R.id.tv_bottom_tip_1)
    TextView tvBottomTip1;
    @BindView(R.id.ll_layout_1)
    LinearLayout llLayout1;
    @BindView(R.id.v_v_line)
    View vVLine;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    @BindView(R.id.tv_bottom_content)
    TextView tvBottomContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_net_work)
    TextView tvNetWork;
    @BindView(R.id.tv_user_money)
    TextView tvUserMoney;
    @BindView(R.id.tv_discount_describe)
    TextView tvDiscountDescribe;
    /**
     * Order from the "bean" intent extra. Its order_id, car_id and tbox_sim feed every request on
     * this screen, so it must be read before any of those requests are built.
     */
    private ResponseAppUserOrder orderBean;
    /**
     * Latest fee response, replaced on every timer tick and also by getShowNetInfo. submitMoney,
     * returnCar, onClick and payOrderInfoRequest all read it, and it stays null until the first
     * response arrives.
     */
    private ResponseGetUserTimeShareOrderMoney orderBeanMoney;
    /**
     * Amount left after the chosen coupon, rounded through the price formatter. With no coupon it
     * equals need_money, and it can go below zero before display clamps it.
     */
    private double payMoney;
    /**
     * Coupon returned by the picker; null means none is chosen. While it is null, setData keeps
     * refreshing the available-coupon count on every tick.
     */
    private ResponseUserCouponsList mUserCouponsBean;
    /**
     * Id of the chosen coupon, sent with the payment. It is reset to null when the picker returns
     * no coupon, and returnCar checks it to decide whether to remind the user about unused
     * coupons.
     */
    private String userCouponsId;
    /**
     * Must-charge flag of the current network as the server's string. It is forwarded to the
     * scanner, the success screen and the charge request.
     */
    private String networkMustCharging;


    /**
     * Charge-needed value copied from the last getIsNeedCharge response.
     */
    private int isCarNeedCharge;
    /**
     * Kept in a field so the navigation listener created along with the dialog can dismiss this
     * same instance.
     */
    private HCDialog myDialog;
    /**
     * Kept for the same reason: the dialog's navigation callback dismisses this instance before
     * starting navigation.
     */
    private CheckCarStatusDialog checkCarStatusDialog;
    /**
     * Balance response. returnCar will not proceed while it is null and starts a refetch instead.
     */
    private ResponseUserMoney mUserMoneyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hc);
        ButterKnife.bind(this);
    }

    private Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭计时器
        task.cancel();
    }

    /**
     * Fee polling timer, built from the application's configured interval with the first argument
     * ten times the second. initData's listener refetches the fee on each tick and restarts the
     * timer when it finishes, so polling repeats between onResume and onPause.
     */
    private TimeUtil task = new TimeUtil(MyAppcation.getMyAppcation().getGetMoneySecond() * 10,
            MyAppcation.getMyAppcation().getGetMoneySecond());
    /**
     * Set true once a startCharge request succeeds.
     */
    private boolean isCharge;
    /**
     * Set after the unused-coupon reminder is shown, so returnCar shows it at most once for each
     * instance of this screen.
     */
    private boolean isHaveShow;

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts only when a user bean exists. onPause cancels it, so fee requests run
        // only while this screen is in the foreground.
        if (MyAppcation.getMyAppcation().getUserBean() != null)
            task.start();
        // Page and session analytics for the return page, paired with the onPageEnd and onPause
        // calls in onPause.
        MobclickAgent.onPageStart("立即用车(还车页)");
        MobclickAgent.onResume(ShortTimeOrderPayActivity.this); //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        task.cancel();
        MobclickAgent.onPageEnd("立即用车(还车页)");
        MobclickAgent.onPause(ShortTimeOrderPayActivity.this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Handler created on the main thread.
        handler = new Handler();
    }

    @Override
    public void initData() {
        // Static tip texts. The first one appends the customer-service number held by the
        // application object.
        String bottomTip = "*如有疑问，请致电客服：" + MyAppcation.getMyAppcation().getServiceel();
        String packageTipTwo = "*选择套餐后，优惠券不能同时使用";
        String packageTip = "*我们已帮您匹配出了最低用车费用";
        tvBottomTip1.setText(bottomTip);
        tvPackageTipTwo1.setText(packageTipTwo);
        tvPackageTip1.setText(packageTip);
        // Must be read before getShowNetInfo and the timer listener run, because both dereference
        // orderBean for the order and SIM ids.
        orderBean = getIntent().getParcelableExtra("bean");
        setMyTitle("还车");
        // Passing false means this network check only decides which charging prompt to show; it
        // will not continue into returnCar.
        getShowNetInfo(false);
        getUserMoneyInfoRequest();
        // Ticks rebuild the fee request from scratch, so each poll carries the most recently saved
        // coordinates.
        task.setTimeListener(new TimeUtil.TimeListener() {
            @Override
            public void timeOnTick(long millisUntilFinished) {
                RequestGetUserTimeShareOrderMoney requestBean = new RequestGetUserTimeShareOrderMoney();
                String latitude = Helper_SharedPreferences.getStrSp("latitude");
                String longitude = Helper_SharedPreferences.getStrSp("longitude");
                // Missing saved coordinates are sent as "0", so the polling request always carries
                // latitude and longitude values.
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
                requestBean.order_id = orderBean.order_id;
                requestBean.sim = orderBean.tbox_sim;
                MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, requestBean, new GetDataInterFaceCopy<String>() {
                    @Override
                    public void onResponseCode(int code, String msg) {
                        promptDialog.dismiss();
                        // Code 10004 closes this screen with result 1 and the original intent,
                        // handing control back to the caller.
                        if (code == 10004) {
                            setResult(1, getIntent());
                            finish();
                        }
                    }

                    @Override
                    public void onResponse(String string) {
                        promptDialog.dismiss();
                        orderBeanMoney = JSONObject.parseObject(string, ResponseGetUserTimeShareOrderMoney.class);
                        ResponseAllNetworkCoords.Point mPbean = orderBeanMoney.getmPbean();
                        // Starts from the off-network label in orange. When the response contains
                        // a network point, the label is replaced by the network name in gray.
                        tvNetWork.setText("不在网点");
                        tvNetWork.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.orange_text_color));
                        if (mPbean != null) {
                            tvNetWork.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
                            tvNetWork.setText(mPbean.network_name);
                            if (mPbean.isOpenNetworkCharge()) {
                            }
                            // Keeps the must-charge flag current for the scanner, the success
                            // screen and the charge request.
                            networkMustCharging = mPbean.network_must_charging;
                        }
                        // Every tick re-renders the fee, durations and button state from the fresh
                        // response.
                        setData(orderBeanMoney);
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        promptDialog.dismiss();
                    }
                });
            }

            @Override
            public void timeFinish() {
                // Cancelling and restarting on finish makes the countdown repeat, so polling
                // continues until onPause or onDestroy cancels it.
                task.cancel();
                task.start();
            }
        });

        // Only these two listeners are fixed. The settle button and the coupon row get or lose
        // their listeners in initEvent and setData, depending on lock status and coupon count.
        rightTitle.setOnClickListener(this);
        ivPayDetail.setOnClickListener(this);
    }

    /***
     * 获取用车人余额
     */
    private void getUserMoneyInfoRequest() {
        // Loads the user's balance. A cached copy is rendered first, then the network response
        // replaces it.
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String string) {
                promptDialog.dismiss();
                mUserMoneyBean = JSONObject.parseObject(string, ResponseUserMoney.class);
                // Balance is shown through the shared price formatter, followed by the yuan
                // suffix.
                tvUserMoney.setText(StringTools.getPriceFormat(mUserMoneyBean.user_total_money) + "元");

            }
        };
        // When a cached response exists, the balance is rendered immediately. The same listener
        // then handles the fresh network response, overwriting mUserMoneyBean and the label.
        String response = MyCache.getMyCache().getCache(requestBean.getCacheString());
        if (!TextUtils.isEmpty(response))
            listener.onResponse(response);
        MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
        promptDialog.show();
    }

    /***
     * 加载内容
     */
    private void setData(ResponseGetUserTimeShareOrderMoney base) {
        // The coupon count is refreshed only while no coupon is chosen, so the label set in
        // onActivityResult survives later ticks. With valid_count 3 the row shows three usable
        // coupons and opens the picker; with 0 its listener is removed and the text turns gray.
        if (mUserCouponsBean == null) {
            if (base.valid_count > 0) {
                llYhq1.setOnClickListener(this);
                btnGetVerify1.setText("有" + base.valid_count + "张可用优惠券");
            } else {
                llYhq1.setOnClickListener(null);
                btnGetVerify1.setText("无可用优惠券");
                btnGetVerify1.setTextColor(ContextCompat.getColor(MyAppcation.getMyAppcation(), R.color.gray_text_color));
            }
        }
        // The raw money is shown first; submitMoney, called right after, replaces it with the
        // coupon-adjusted amount.
        tvOrderMoney.setText(StringTools.getPriceFormat(base.getMoney()));
        submitMoney();
        // An is_lock_money of 1 disables settling: the button turns gray and loses its listener. A
        // value of 0, and any other value, keeps the button orange and clickable.
        switch (base.getOrderMoneyInfoArr().getIs_lock_money()) {
            case 0:
                tvButton1.setText("结算");
                tvButton1.setBackgroundColor(ContextCompat.getColor(this, R.color.orange_btn_color));
                tvButton1.setOnClickListener(this);
                break;
            case 1:
                tvButton1.setOnClickListener(null);
                tvButton1.setText("被锁单");
                tvButton1.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_btn_color));
                break;
            default:
                tvButton1.setText("结算");
                tvButton1.setBackgroundColor(ContextCompat.getColor(this, R.color.orange_btn_color));
                tvButton1.setOnClickListener(this);
                break;
        }
        // ShowType 1 takes durations from the plain per-minute or per-kilometre totals. Any other
        // value takes them from the package_price_ totals instead.
        String clStandardMoneyStr = StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getStandardMoneyTotal()) + "元";
        if (base.getOrderMoneyInfoArr().getShowType() == 1) {
            //单独计费
            if (base.getOrderMoneyInfoArr().getBilling_type() == 1) {
                //分钟计价
                tvUseCarTip.setText("行驶时长");
                tvParkTip2.setText("停车时长");
                // Minutes are split into hours and remainder, so 125 minutes gives hour 2, min 5
                // and the text 2小时5分钟. The hour part is taken modulo 24 and left out when that
                // gives 0, so 40 minutes shows only 40分钟.
                int hour = base.getOrderMoneyInfoArr().getCar_on_minute_today_total() / 60;//分钟转成小时
                int min = base.getOrderMoneyInfoArr().getCar_on_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvUseCarTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
                hour = base.getOrderMoneyInfoArr().getCar_off_minute_today_total() / 60;//分钟转成小时
                min = base.getOrderMoneyInfoArr().getCar_off_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvParkTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
            } else {
                //公里计价
                tvUseCarTip.setText("行驶时长");
                tvParkTip2.setText("行驶里程");
                // Kilometre billing still formats driving time the same way, but the second label
                // shows distance instead of parking time.
                int hour = base.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() / 60;//分钟转成小时
                int min = base.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvUseCarTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
                // The mileage total is shown as-is, followed by the kilometre unit.
                tvParkTime.setText(base.getOrderMoneyInfoArr().getCar_mileage_today_total() + "公里");
            }

            // Without a bought package (id 0 or less), the discount description and the coupon row
            // are made visible.
            if (base.getOrderMoneyInfoArr().getCar_package_price_id() > 0) {
                String str = StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceTotal()) + "元";
                SpannableString ss = new SpannableString(str);
                ss.setSpan(new StrikethroughSpan(), 0, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                tvDiscountDescribe.setVisibility(View.VISIBLE);
                llYhq1.setVisibility(View.VISIBLE);
            }
            // When package details are present, they go to getOnClickListener, which builds a
            // handler for a package-detail dialog.
            if (base.getOrderMoneyInfoArr().getPackagePriceArr() != null) {
                ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean = base.getOrderMoneyInfoArr().getPackagePriceArr();
                getOnClickListener(mCarPackagePriceBean);
            }
        } else {
            //套餐内计费
            if (base.getOrderMoneyInfoArr().getBilling_type() == 1) {
                //分钟计价
                tvUseCarTip.setText("行驶时长");
                tvParkTip2.setText("停车时长");
                // Same hour and minute split as above, applied to the in-package totals.
                int hour = base.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() / 60;//分钟转成小时
                int min = base.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvUseCarTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
                hour = base.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() / 60;//分钟转成小时
                min = base.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvParkTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
            } else {
                //公里计价
                tvUseCarTip.setText("行驶时长");
                tvParkTip2.setText("行驶里程");
                // In-package kilometre billing: driving time comes from the package mileage-minute
                // total and distance from the package mileage total.
                int hour = base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() / 60;//分钟转成小时
                int min = base.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() % 60;//得到小时后剩下的分钟数
                tvUseCarTime.setText((hour % 24 == 0 ? "" : hour % 24 + "小时") + min + "分钟");
                tvParkTime.setText(base.getOrderMoneyInfoArr().getPackage_price_car_mileage_today_total() + "公里");
            }

            //判断是否购买过套餐
            if (base.getOrderMoneyInfoArr().getCar_package_price_id() > 0) {
                SpannableString ss = new SpannableString(clStandardMoneyStr);
                ss.setSpan(new StrikethroughSpan(), 0, clStandardMoneyStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                tvDiscountDescribe.setVisibility(View.VISIBLE);
                llYhq1.setVisibility(View.VISIBLE);
            }
            if (base.getOrderMoneyInfoArr().getPackagePriceArr() != null) {
                ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean = base.getOrderMoneyInfoArr().getPackagePriceArr();
                getOnClickListener(mCarPackagePriceBean);

            } else {
                // With no package details in the response, the same package-id test decides
                // whether the discount text and coupon row are shown.
                if (base.getOrderMoneyInfoArr().getCar_package_price_id() > 0) {
                    SpannableString ss = new SpannableString(StringTools.getPriceFormat(base.getOrderMoneyInfoArr().getPackagePriceTotal()) + "元");
                    ss.setSpan(new StrikethroughSpan(), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    tvDiscountDescribe.setVisibility(View.VISIBLE);
                    llYhq1.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a click handler that opens a package-detail dialog. The dialog shows the package
     * name, its price in orange, then the time window. Type 1 packages add a fixed duration and a
     * start~end range; other types format their dynamic start and end times.
     */
    private View.OnClickListener getOnClickListener(final ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str_text = mCarPackagePriceBean.getPackage_price_name();
                String color_text = " " + mCarPackagePriceBean.getPackage_price() + "元";
                str_text = str_text + color_text + "\n";
                if (mCarPackagePriceBean.getType() == 1) {
                    //静态
                    str_text = str_text + StringTools.getTimeFromInterFace(mCarPackagePriceBean.getFixation_time());
                    str_text = str_text + "(" + mCarPackagePriceBean.getFixation_start_time() + "~" + mCarPackagePriceBean.getFixation_end_time() + ")";
                } else {
                    //动态
                    str_text = str_text + StringTools.getTimeFromInterFace(mCarPackagePriceBean.getDynamic_start_time(), mCarPackagePriceBean.getDynamic_end_time());
                }
                // The package name's length is passed as the offset, so the orange styling starts
                // right after the name, where the price text begins.
                SpannableStringBuilder context = StringTools.getStyle(mCarPackagePriceBean.getPackage_price_name().length(), color_text, str_text, 0, ContextCompat.getColor(ShortTimeOrderPayActivity.this, R.color.orange_text_color));
                final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(ShortTimeOrderPayActivity.this, "套餐详情", context, 2);
                tipLeftRightDialog.show();
                tipLeftRightDialog.setRight_str("确定");
                // Both buttons only close the dialog.
                tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                    @Override
                    public void left(int flag, Object bean) {
                        tipLeftRightDialog.dismiss();
                    }

                    @Override
                    public void right(int flag, Object bean) {
                        tipLeftRightDialog.dismiss();
                    }
                });
            }
        };
        return clickListener;
    }

    /***
     * 计算订单的金额
     */
    private void submitMoney() {
        // Sets payMoney from need_money and the chosen coupon, then updates both money labels and
        // the savings line. Coupon type 1 is a cash coupon: a need of 30 with a coupon of 10
        // leaves 20.
        if (mUserCouponsBean != null) {
            //1现金券 2折扣券
            if (mUserCouponsBean.coupons_type == 1) {
                payMoney = orderBeanMoney.need_money - Double.parseDouble(mUserCouponsBean.coupons_money + "");
            } else {
                // For other coupon types, coupons_discount is the percentage to pay, and a
                // positive coupons_money caps the saving. With need 50 and discount 80 the saving
                // is 50 − 40 = 10. A cap of 5 makes payMoney 45, while a cap of 20 leaves payMoney
                // at 40.
                if (mUserCouponsBean.coupons_money > 0) {
                    //是否存在最高优惠额度
                    double disCountMoney = orderBeanMoney.need_money - orderBeanMoney.need_money * (mUserCouponsBean.coupons_discount) / 100;
                    if (disCountMoney > mUserCouponsBean.coupons_money) {
                        payMoney = orderBeanMoney.need_money - mUserCouponsBean.coupons_money;
                    } else {
                        payMoney = orderBeanMoney.need_money * (mUserCouponsBean.coupons_discount) / 100;
                    }
                } else {
                    payMoney = orderBeanMoney.need_money * (mUserCouponsBean.coupons_discount) / 100;
                }
            }
            // Rounding through the price formatter keeps later comparisons and labels on the same
            // two-decimal amount.
            payMoney = Double.parseDouble(StringTools.getPriceFormat(payMoney));
            // A zero or negative result is shown as 0.00; for example, a need of 8 with a 10 cash
            // coupon gives −2.
            tvNeedPayMoney1.setText("￥" + (payMoney > 0 ? StringTools.getPriceFormat(payMoney) : "0.00"));
            tvOrderMoney.setText((payMoney > 0 ? StringTools.getPriceFormat(payMoney) : "0.00"));
        } else {
            payMoney = orderBeanMoney.need_money;
            tvNeedPayMoney1.setText("￥" + StringTools.getPriceFormat(orderBeanMoney.need_money));
            tvOrderMoney.setText(StringTools.getPriceFormat(orderBeanMoney.need_money));
        }

        // The savings label is cleared first and filled only when the coupon lowers the price. A
        // saving at or above need_money is shown as the whole need_money, so the −2 case above
        // reads as 8 saved.
        tvChanging1.setText("");
        double changingMoney = orderBeanMoney.need_money - payMoney;
        if (changingMoney > 0) {
            if (changingMoney >= orderBeanMoney.need_money) {
                tvChanging1.setText("已优惠￥" + StringTools.getPriceFormat(orderBeanMoney.need_money));
            } else {
                tvChanging1.setText("已优惠￥" + StringTools.getPriceFormat(changingMoney));
            }
        }
    }

    @Override
    public void initEvent() {
        // Sets the settle button from the lock flag of the order passed in, before any fee
        // response arrives. setData later reapplies the same rule using the server's value.
        if (orderBean != null) {
            switch (orderBean.is_lock_money) {
                case 0:
                    tvButton1.setBackgroundColor(ContextCompat.getColor(this, R.color.orange_btn_color));
                    tvButton1.setOnClickListener(this);
                    break;
                case 1:
                    tvButton1.setOnClickListener(null);
                    tvButton1.setText("被锁单");
                    tvButton1.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_btn_color));
                    break;
                default:
                    tvButton1.setOnClickListener(this);
                    break;
            }
        } else {
            // Shown when no order bean came with the intent.
            Tools.showMessage("未获到数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pay_detail:
                // The detail screen receives the latest fee response and the chosen coupon; either
                // may still be null.
                intent = new Intent(this, ShortTimeOrderPayDetailActivity.class);
                intent.putExtra("bean", orderBeanMoney);
                intent.putExtra("mUserCouponsBean", mUserCouponsBean);
                startActivity(intent);
                break;
            case R.id.rl_package3:
                // Opens the package page in a web screen. Its URL is the request URL plus a query
                // string built by BeanTools.getStr1 from the fee response's user_package_id.
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                RequestStoreDetail requestStore = new RequestStoreDetail();
                requestStore.user_package_id = orderBeanMoney.getOrderMoneyInfoArr().getUser_package_id();
                intent.putExtra("url", requestStore.getUrl() + "?" + BeanTools.getStr1(requestStore));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "套餐详情");
                startActivity(intent);
                break;

            case R.id.ll_yhq_1:
                // The coupon picker receives the current coupon. The amount and car id are added
                // only once a fee response has arrived.
                intent = new Intent(MyAppcation.getMyAppcation(), YHQActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("bean", mUserCouponsBean);
                intent.putExtra("use_type", 1);
                if (orderBeanMoney != null) {
                    intent.putExtra("money", orderBeanMoney.need_money);
                    intent.putExtra("car_id", orderBean.car_id);
                }
                startActivityForResult(intent, YHQ_CODE);
                break;
            case R.id.tv_button_1:
                // The settle button goes through the checks in returnCar instead of paying
                // directly.
                returnCar();

                break;
        }
    }


    /**
     * 判断结算还车
     */
    private void returnCar() {
        // Gate before settling: both the balance and the fee response must be present. The
        // unused-coupon reminder appears when coupons are available, none is chosen, it has not
        // been shown on this screen, the stored SHOWYHQ flag is false, and no package is bought.
        // Otherwise the flow goes on to the vehicle check.
        if (mUserMoneyBean != null) {
            if (orderBeanMoney != null) {
                boolean isShow = Helper_SharedPreferences.getBoolSp("SHOWYHQ", false);
                if (orderBeanMoney.valid_count > 0 && TextUtils.isEmpty(userCouponsId)
                        && !isHaveShow && !isShow && orderBeanMoney.getOrderMoneyInfoArr().getCar_package_price_id() <= 0) {
                    UseYHQTipDialog mUseYHQTipDialog = new UseYHQTipDialog(this);
                    mUseYHQTipDialog.show();
                    mUseYHQTipDialog.setmOnClickEvent(new UseYHQTipDialog.OnClickEvent() {
                        @Override
                        public void goToSelectYhq() {
                            // Choosing to pick a coupon reuses the coupon row's click path, which
                            // opens the coupon picker.
                            llYhq1.performClick();
                        }
                    });
                    // After the reminder, the next tap on settle skips it and goes straight to the
                    // vehicle check.
                    isHaveShow = true;
                } else {
                    checkCarStatus();
                }
            } else {
                Tools.showMessage("获取还车费用失败，请稍后再试！");
            }
        } else {
            // With no balance yet, the user is told to retry and a refetch starts; the user must
            // tap settle again once it arrives.
            Tools.showMessage("获取金额失败，正在重新获取,请稍后再试。");
            getUserMoneyInfoRequest();
        }
    }

    /**
     * 还车检车
     */
    private void checkCarStatus() {
        // Sends the order id and the last saved coordinates, with no "0" fallback here, and passes
        // the parsed result to the check dialog.
        RequestCheckCarStatus requestCheckCarStatus = new RequestCheckCarStatus();
        requestCheckCarStatus.order_id = orderBean.order_id;
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        requestCheckCarStatus.latitude = latitude;
        requestCheckCarStatus.longitude = longitude;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, requestCheckCarStatus, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String string) {
                promptDialog.dismiss();
                CheckCarStatusBean checkCarStatusBean = JSONObject.parseObject(string, CheckCarStatusBean.class);
                showCarCheckDialog(checkCarStatusBean);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showCarCheckDialog(CheckCarStatusBean checkCarStatusBean) {
        // The dialog cannot be closed by back or an outside touch, so the user must leave it
        // through its own buttons.
        checkCarStatusDialog = new CheckCarStatusDialog(this, checkCarStatusBean,
                new CheckCarStatusDialog.Onclick() {
                    // When both status values are 0, the check is repeated with a new request and
                    // a new dialog. Any other combination goes on to payment.
                    @Override
                    public void buttonClick(int status, int statusReturnCar) {
                        //是否还车
                        if (status == 0 && statusReturnCar == 0)
                            checkCarStatus();
                        else
                            payOrderInfoRequest();
                    }

                    @Override
                    public void onClick(ClusterItem item) {
                        // Closes the dialog, then navigates from the current location to the
                        // network item chosen in it.
                        checkCarStatusDialog.dismiss();
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = item.getLatLng();
                        AndroidTool.startNaviActivity(ShortTimeOrderPayActivity.this, startLatLng, endLatLng);
                    }
                });
        checkCarStatusDialog.show();
        checkCarStatusDialog.setCancelable(false);
        checkCarStatusDialog.setCanceledOnTouchOutside(false);
        // Stores true under a key that is the formatted current time, recording that a check
        // dialog was shown at that moment.
        String time = TimeTool.stampToDate(System.currentTimeMillis());
        Helper_SharedPreferences.setBoolSp(time, true);

    }

    /**
     * Submits the settlement: need_money rather than payMoney, the chosen coupon id, the fee
     * response's time_sign and the saved coordinates.
     */
    private void payOrderInfoRequest() {
        RequestPayOrderInfo requestBean = new RequestPayOrderInfo();
        requestBean.order_id = orderBean.order_id;
        requestBean.money = orderBeanMoney.need_money;
        requestBean.user_coupons_id = userCouponsId;
        requestBean.time_sign = orderBeanMoney.getTime_sign();
        String latitude = Helper_SharedPreferences.getStrSp("latitude");
        String longitude = Helper_SharedPreferences.getStrSp("longitude");
        requestBean.latitude = latitude;
        requestBean.longitude = longitude;

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Code 3003 shows nearby return networks through startGuideHC. Code 3005 shows the
                // must-charge dialog, whose button opens the scanner.
                if (code == 3003) {
                    startGuideHC();
                } else if (code == 3005) {
                    showCarChcargeReturnDialogMust("充电还车", "该网点为“充电还车网点”,请为车辆充电方可还车", "如存在充电故障，请致电" + MyAppcation.getMyAppcation().getServiceel());
                }
            }

            @Override
            public void onResponse(String string) {
                promptDialog.dismiss();
                ResponsePayOrderInfo mResponsePayOrderInfo = JSONObject.parseObject(string, ResponsePayOrderInfo.class);
                // A positive amount opens the success screen with the amount, ids, source tag,
                // charge flag and balance. It then refreshes the rental fragment with flag 0 and
                // closes this screen.
                if (mResponsePayOrderInfo.money > 0) {
                    Intent intent = new Intent(ShortTimeOrderPayActivity.this, ReturnCarSucceefullActivity.class);
                    intent.putExtra("payMoney", mResponsePayOrderInfo.money + "");
                    intent.putExtra("orderId", orderBean.order_id);
                    intent.putExtra("carId", orderBean.car_id);
                    intent.putExtra("type", 2);
                    intent.putExtra("whereFrom", TAG);
                    intent.putExtra("networkMustCharging", networkMustCharging);
                    intent.putExtra("mUserMoneyBean", mUserMoneyBean);
                    startActivity(intent);
                    Tools.showMessage("还车成功,请关好车门并携带好随身物品!");
                    MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeRentcarFragment.class, 0);
                    finish();
                    // MusicService is started with type 6 after finish; the other branch starts it
                    // the same way.
                    Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                    intentSV.putExtra("type", 6);
                    MyAppcation.getMyAppcation().startService(intentSV);
                } else {
                    Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                    intentSV.putExtra("type", 6);
                    MyAppcation.getMyAppcation().startService(intentSV);
                    Tools.showMessage("还车成功,请关好车门并携带好随身物品!");
                    // A zero or negative amount leads to the red-packet check, with the dialog
                    // enabled.
                    checkIsRedOrder(true);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Cached red-packet check result; once it is set, later checks skip the request.
     */
    ResponseCheckIsRedOrder mResponseCheckIsRedOrder;

    /**
     * When the result is cached, isShowDialog decides whether to open the packet. Otherwise the
     * check is requested, cached, and then opened. If the request fails, the rental fragment is
     * refreshed and the screen closes.
     */
    private void checkIsRedOrder(final boolean isShowDialog) {
        if (mResponseCheckIsRedOrder != null) {
            if (isShowDialog){
                openRedPacket();
            }
        } else {
            RequestCheckIsRedOrder mRequestCheckIsRedOrder = new RequestCheckIsRedOrder();
            mRequestCheckIsRedOrder.order_id = orderBean.order_id;
            promptDialog.show();
            MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, mRequestCheckIsRedOrder, new GetDataInterFace<String>() {
                @Override
                public void onResponse(String string) {
                    promptDialog.dismiss();
                    mResponseCheckIsRedOrder = JSONObject.parseObject(string, ResponseCheckIsRedOrder.class);
                    if (isShowDialog)
                        openRedPacket();
                }
            }, new DisssmissInterFace() {
                @Override
                public void putError(VolleyError error) {
                    promptDialog.dismiss();
                    MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeRentcarFragment.class, 0);
                    finish();
                }
            });
        }
    }

    /**
     * Held in fields so the callbacks can reach these dialogs. The wallet dialog is created once
     * and reused on later calls.
     */
    RedWalletDialog mRedWalletDialog;
    SelectPileNumDialog mSelectPileNumDialog;

    /**
     * For an order that is not a red-packet order, the rental list is refreshed and the screen
     * closes. Otherwise the wallet dialog is shown, with its open and dismiss callbacks wired.
     */
    private void openRedPacket() {
        if (!mResponseCheckIsRedOrder.isRedOrder()) {
            MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeRentcarFragment.class, 0);
            finish();
        } else {
            if (mRedWalletDialog == null) {
                mRedWalletDialog = new RedWalletDialog(this);
            }
            mRedWalletDialog.show();
            mRedWalletDialog.setmOpenRedWalletListrner(new RedWalletDialog.OpenRedWalletListrner() {

                @Override
                public void open() {
                    // Opening posts the order id. The parsed result is applied 2000 ms later
                    // through a Handler, which stops the animation, hands over the packet result
                    // and refreshes the rental fragment.
                    RequestOpenRedPacket mRequestOpenRedPacket = new RequestOpenRedPacket();
                    mRequestOpenRedPacket.order_id = orderBean.order_id;
                    MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, mRequestOpenRedPacket, new GetDataInterFace<String>() {

                        @Override
                        public void onResponse(String string) {
                            final ResponseOpenRedPacket mResponseOpenRedPacket = JSON.parseObject(string, ResponseOpenRedPacket.class);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    mRedWalletDialog.stopAnimation();
                                    mRedWalletDialog.setmResponseOpenRedPacket(mResponseOpenRedPacket);
                                    MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeRentcarFragment.class, 0);
                                }
                            }, 2000);

                        }
                    }, new DisssmissInterFace() {

                        @Override
                        public void putError(VolleyError error) {
                            // On a request error, only the animation is stopped and no result is
                            // handed to the dialog.
                            mRedWalletDialog.stopAnimation();
                        }
                    });
                }

                @Override
                public void dissMiss() {
                    // Dismissing the wallet dialog closes this screen.
                    finish();
                }
            });
        }
    }

    /**
     * Finds the return network closest to the user and shows it in a dialog whose item click
     * starts navigation there. Where the nearest one is open-charge, the dialog also shows the
     * nearest network that is not.
     */
    protected void startGuideHC() {
        // The list of return networks comes from MainShortTimeFragment via flag 12 and may be
        // null or empty, which shows nothing. get(0) seeds the
        // nearest-distance search.
        ArrayList<ResponseAllNetworkCoords.Point> list = (ArrayList<ResponseAllNetworkCoords.Point>) MyAppcation.getMyAppcation().notifyDataSetChanged(MainShortTimeFragment.class, 12, null);
        LatLng myLatLng = MyAppcation.getMyAppcation().getMyLocation();
        // Without a location fix, only a message is shown.
        if (myLatLng != null) {
            if (list != null && !list.isEmpty()) {
                // Both min and x start from the first point. The loop keeps the index of the
                // smallest straight-line distance and collects points whose isOpenNetworkCharge is
                // false into tempList. Distances of 900, 300 and 500 end with x = 1.
                float min = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), list.get(0).getLatLng()), temp;
                int x = 0;
                ArrayList<ResponseAllNetworkCoords.Point> tempList = new ArrayList<>();
                for (int i = 0, size = list.size(); i < size; i++) {
                    temp = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), list.get(i).getLatLng());
                    if (min > temp) {
                        x = i;
                        min = temp;
                    }
                    if (!list.get(i).isOpenNetworkCharge()) {
                        tempList.add(list.get(i));
                    }
                }
                // If the nearest network is not open-charge, it is shown alone. Otherwise, when
                // tempList has entries, the nearest of those (y) is shown along with it. If
                // tempList is empty, the nearest network is shown alone.
                if (!list.get(x).isOpenNetworkCharge()) {
                    myDialog = new HCDialog(this, "温馨提示", list.get(x), "我知道了", new HCDialog.OnClickListener() {
                        @Override
                        public void onClick(ClusterItem item) {
                            myDialog.dismiss();
                            LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                            LatLng endLatLng = item.getLatLng();
                            AndroidTool.startNaviActivity(ShortTimeOrderPayActivity.this, startLatLng, endLatLng);
                        }
                    });
                    myDialog.show();
                } else if (tempList.size() > 0) {
                    // The same nearest search as above, restricted to tempList.
                    float tempmin = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), tempList.get(0).getLatLng());
                    int y = 0;
                    for (int i = 0, size = tempList.size(); i < size; i++) {
                        temp = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), tempList.get(i).getLatLng());
                        if (tempmin > temp) {
                            y = i;
                            tempmin = temp;
                        }
                    }
                    myDialog = new HCDialog(this, "温馨提示", list.get(x), tempList.get(y), "我知道了", new HCDialog.OnClickListener() {
                        @Override
                        public void onClick(ClusterItem item) {
                            myDialog.dismiss();
                            LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                            LatLng endLatLng = item.getLatLng();
                            AndroidTool.startNaviActivity(ShortTimeOrderPayActivity.this, startLatLng, endLatLng);
                        }
                    });
                    myDialog.show();

                } else {
                    myDialog = new HCDialog(this, "温馨提示", list.get(x), "我知道了", new HCDialog.OnClickListener() {
                        @Override
                        public void onClick(ClusterItem item) {
                            myDialog.dismiss();
                            LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                            LatLng endLatLng = item.getLatLng();
                            AndroidTool.startNaviActivity(ShortTimeOrderPayActivity.this, startLatLng, endLatLng);
                        }
                    });
                    myDialog.show();
                }
            }
        } else {
            Tools.showMessage("未获取到您的位置信息，请稍后再试");
        }
    }

    @Override
    public Object dataChang(int flag, Object bean) {
        // Flag 0 refetches the balance and flag 1 closes with result 1. Every flag then returns
        // the base implementation's result.
        switch (flag) {
            case 0://需要余额
                getUserMoneyInfoRequest();
                break;
            case 1:
                setResult(1);
                finish();
                break;

        }
        return super.dataChang(flag, bean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the scanner, started from the must-charge dialog.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Tools.showMessage("扫码失败!");
                } else {
                    // result holds the scanned code. When isedit is true (a pile number was typed
                    // in), no parse request is made and only a message is shown.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    boolean isedit = bundle.getBoolean("isedit", false);//点击输入桩号，非扫码
                    try {
                        if (!isedit) {
                            RequestParseCode requestParseCode = new RequestParseCode();
                            requestParseCode.code = result;
                            promptDialog.show();
                            MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, requestParseCode, new GetDataInterFace<String>() {
                                @Override
                                public void onResponse(String string) {
                                    promptDialog.dismiss();
                                    // A single connector goes straight to authentication. Several
                                    // connectors open a selection dialog, and the chosen one goes
                                    // through the same authentication.
                                    List<ReqponsePileNumDetail> list = JSON.parseArray(string, ReqponsePileNumDetail.class);
                                    if (list.size() == 1) {
                                        startGetPileInfoFromScan(list.get(0).getConnectorId());
                                    } else {
                                        mSelectPileNumDialog = new SelectPileNumDialog(ShortTimeOrderPayActivity.this, list, new SelectPileNumAdapter.OnClickItem() {
                                            @Override
                                            public void putData(ReqponsePileNumDetail reqponsePileNumDetail) {
                                                mSelectPileNumDialog.dismiss();
                                                startGetPileInfoFromScan(reqponsePileNumDetail.getConnectorId());
                                            }
                                        });
                                        mSelectPileNumDialog.show();
                                    }
                                }
                            }, new DisssmissInterFace() {
                                @Override
                                public void putError(VolleyError error) {
                                    promptDialog.dismiss();
                                }
                            });
                        } else {
                            Tools.showMessage("充电成功");
                        }
                    } catch (Exception ex) {

                    }
                }
            }
        } else {
            // Other results are matched on resultCode, not requestCode; YHQ_CODE (5) applies the
            // coupon choice.
            switch (resultCode) {
                case YHQ_CODE:
                    // A null "bean" means no coupon: the id is cleared and the label is reset.
                    mUserCouponsBean = (ResponseUserCouponsList) data.getParcelableExtra("bean");
                    if (mUserCouponsBean != null) {
                        userCouponsId = mUserCouponsBean.user_coupons_id;
                        if (mUserCouponsBean.coupons_type == 1) {
                            btnGetVerify1.setText("已选择" + StringTools.formatFloatNumberMoney(mUserCouponsBean.coupons_money) + "元现金券");
                        } else {
                            // The discount label divides by 10.0, so a coupons_discount of 85
                            // shows as 8.5折.
                            btnGetVerify1.setText("已选择" + mUserCouponsBean.coupons_discount / 10.0 + "折折扣券");
                        }
                    } else {
                        userCouponsId = null;
                        btnGetVerify1.setText("请选择使用优惠券");
                    }
                    // Without a fee response there is nothing to recompute. The choice is kept and
                    // applied by the next tick's setData and submitMoney.
                    if (orderBeanMoney == null) {
                        Tools.showMessage("数据刷新中，请稍后!");
                        return;
                    }
                    submitMoney();
                    break;
            }
        }
    }

    /**
     * Asks whether the car must be charged before return, using type 1. When it must, the
     * explanation dialog appears only the first time, tracked by the stored returnCharge flag,
     * while the bottom banner is filled on every call. Otherwise the banner is hidden. Request
     * errors change nothing.
     */
    private void getIsNeedCharge() {
        RequestReturnIsNeedCharge request = new RequestReturnIsNeedCharge();
        request.carId = orderBean.car_id;
        request.type=1;
        MyAppcation.getMyAppcation().getPostData(this, request, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String string) {
                final IsNeedChargeBean bean = JSONObject.parseObject(string, IsNeedChargeBean.class);
                isCarNeedCharge = bean.getIsCarNeedCharging();
                if (bean.getIsCarNeedCharging() == 1) {
                    if (!Helper_SharedPreferences.getBoolSp("returnCharge")) {
                        Helper_SharedPreferences.setBoolSp("returnCharge", true);
                        showCarChcargeReturnDialog(bean.getTitle(), bean.getContent1(), bean.getContent2());
                    }
                    llBottom.setVisibility(View.VISIBLE);
                    tvBottomContent.setText(bean.getContent1());
                    tvBottomTip.setText(bean.getContent2());
                } else {
                    llBottom.setVisibility(View.GONE);
                }
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {

            }
        });
    }

    /**
     * Informational dialog with a title, content and tip; it has no callback.
     */
    private void showCarChcargeReturnDialog(String title, String content, String tip) {
        ChargeReturnCarDialog chargeReturnCarDialog = new ChargeReturnCarDialog(this, title, content, tip);
        chargeReturnCarDialog.show();
    }

    /**
     * Must-charge dialog. Its right button asks for camera permission; once granted, it opens the
     * scanner with request code 2, flag 1, the source tag, car id and charge flag. The scan result
     * returns through onActivityResult.
     */
    private void showCarChcargeReturnDialogMust(String title, String content, String tip) {

        ChargeReturnCarDialog3 chargeReturnCarDialog = new ChargeReturnCarDialog3(this, title, content, tip, new ChargeReturnCarDialog3.Onclick() {
            @Override
            public void rightOnclick() {
                AndroidTool.callPermissions(ShortTimeOrderPayActivity.this, null, new AndroidTool.PermissionsCallBack() {
                    @Override
                    public void agree() {
                        MobclickAgent.onEvent(context, "charge");
                        Intent intent = new Intent(MyAppcation.getMyAppcation(), MipcaActivityCapture.class);
                        intent.putExtra("flag", 1);
                        intent.putExtra("whereFrom", TAG);
                        intent.putExtra("carId", orderBean.car_id);
                        intent.putExtra("networkMustCharging", networkMustCharging);
                        startActivityForResult(intent, 2);
                    }
                }, Manifest.permission.CAMERA);
            }
        });
        chargeReturnCarDialog.show();
    }

    /**
     * Set by a successful fingerprint check and reset by the next startCharge, so the stored
     * fingerprint code goes with one charge request only.
     */
    boolean isFingerSuccess = false;

    /**
     * Chooses how the charging PIN is collected. If a value is stored under finger_ plus the uid
     * and the biometric prompt is enabled, fingerprint authentication runs: success charges with
     * an empty PIN, and choosing password falls back to the PIN dialog. Failure, error and cancel
     * do nothing. Otherwise the PIN dialog opens directly.
     */
    private void startGetPileInfoFromScan(final String connectorId) {
        boolean isShowFinger = false;
        if (!TextUtils.isEmpty(Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid()))) {
            isShowFinger = true;
        }
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(this);
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        final PilePasswordDialog passwordDialog = new PilePasswordDialog(ShortTimeOrderPayActivity.this);
                        PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                            @Override
                            public void getPsw(String psw) {
                                passwordDialog.dismiss();
                                // Entered digits are cleared from the dialog before the charge
                                // request starts.
                                passwordDialog.clearPassword();
                                startCharge(psw, connectorId);
                            }
                        };
                        passwordDialog.setmDissMissable(mDissMissable);
                        passwordDialog.show();
                    }

                    @Override
                    public void onSucceeded() {
                        isFingerSuccess = true;
                        startCharge("", connectorId);
                    }

                    @Override
                    public void onFailed() {
                    }

                    @Override
                    public void onError(int code, String reason) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                // The biometric prompt is unavailable on this device, so the PIN dialog is used
                // even though a fingerprint value is stored.
                final PilePasswordDialog passwordDialog = new PilePasswordDialog(ShortTimeOrderPayActivity.this);
                PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                    @Override
                    public void getPsw(String psw) {
                        passwordDialog.dismiss();
                        passwordDialog.clearPassword();
                        startCharge(psw, connectorId);
                    }
                };
                passwordDialog.setmDissMissable(mDissMissable);
                passwordDialog.show();
            }
        } else {
            final PilePasswordDialog passwordDialog = new PilePasswordDialog(ShortTimeOrderPayActivity.this);
            PilePasswordDialog.DissMissable mDissMissable = new PilePasswordDialog.DissMissable() {
                @Override
                public void getPsw(String psw) {
                    passwordDialog.dismiss();
                    passwordDialog.clearPassword();
                    startCharge(psw, connectorId);
                }
            };
            passwordDialog.setmDissMissable(mDissMissable);
            passwordDialog.show();
        }
    }

    /**
     * Starts charging on the connector as a charging return: chargeType 1, isChargingReturnCar
     * "1", this car's id and the network's must-charge flag.
     */
    private void startCharge(String pwd, String connectorId) {
        RequestStartCharge start_chargeRequest = new RequestStartCharge();
        start_chargeRequest.chargeType = 1;
        start_chargeRequest.connectorId = connectorId;
        start_chargeRequest.userPin = pwd;
        start_chargeRequest.isChargingReturnCar="1";
        start_chargeRequest.carId=orderBean.car_id;
        start_chargeRequest.networkMustCharging = networkMustCharging;
        // The stored fingerprint code is attached only right after a successful fingerprint check;
        // the flag is then reset for the next request.
        if (isFingerSuccess) {
            start_chargeRequest.finger_code = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }
        promptDialog.show();
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String string) {
                promptDialog.dismiss();
                // Marks that charging has started and shows the success message; settling still
                // needs another tap on the settle button.
                isCharge = true;
                Tools.showMessage("充电成功");
            }
        };
        MyAppcation.getMyAppcation().getPostData(ShortTimeOrderPayActivity.this, start_chargeRequest, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the fee once, outside the timer, to learn the car's network. Nothing more happens
     * when the response has no network point. If the network requires charging and the charge is
     * done, it continues to returnCar only when isReturnCar is true. If the charge is not done,
     * the must-charge dialog opens. Other networks go to getIsNeedCharge.
     */
    private void getShowNetInfo(final boolean isReturnCar) {
        RequestGetUserTimeShareOrderMoney requestBean = new RequestGetUserTimeShareOrderMoney();
        requestBean.order_id = orderBean.order_id;
        requestBean.sim = orderBean.tbox_sim;
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                // Code 10004 closes the screen with result 1, the same way the polling request
                // does.
                if (code == 10004) {
                    setResult(1, getIntent());
                    finish();
                }
            }

            @Override
            public void onResponse(String string) {
                promptDialog.dismiss();
                // Also fills orderBeanMoney, so returnCar and the coupon picker have fee data
                // before the first timer tick.
                orderBeanMoney = JSONObject.parseObject(string, ResponseGetUserTimeShareOrderMoney.class);
                ResponseAllNetworkCoords.Point mPbean = orderBeanMoney.getmPbean();
                if (mPbean != null) {
                    networkMustCharging = mPbean.network_must_charging;
                    if ("1".equals(mPbean.network_must_charging)) {
                        if ("1".equals(mPbean.network_must_charging_isok)) {
                            if (isReturnCar) {
                                returnCar();
                            }
                        } else {
                            showCarChcargeReturnDialogMust("充电还车", "该网点为“充电还车网点”,请为车辆充电方可还车", "如存在充电故障，请致电" + MyAppcation.getMyAppcation().getServiceel());
                        }
                    } else {
                        getIsNeedCharge();
                    }
                }

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
