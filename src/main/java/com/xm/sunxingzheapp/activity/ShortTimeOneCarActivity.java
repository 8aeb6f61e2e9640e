/*
 * Shows the detail card for one time-share car and lets the user either reserve it or start using
 * it right away. The car, the network list response and an optional network point arrive as intent
 * extras in initView, and showSelectCarInfoBean turns them into price, distance, range, charging
 * and fee rows. Reservations go through the ShortTimeImpl presenter, which calls back through the
 * SubscribeBusinessUI methods. Immediate use passes through a user-status check, an optional
 * distance confirmation and a biometric or PIN step before userCar posts the order. Both paths end
 * with setResult, type 1 for an order and type 2 for a reservation, followed by finish. The
 * isBuySdew toggle and the package row selected in mPriceAdapter are shared state that both paths
 * read when they build a request.
 */
package com.xm.sunxingzheapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nestia.biometriclib.BiometricPromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.PriceAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.IOCView;
import com.xm.sunxingzheapp.customview.SpacesItemDecoration;
import com.xm.sunxingzheapp.dialog.OneButtonDialog;
import com.xm.sunxingzheapp.dialog.PasswordDialog;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.http.ChangDataTools;
import com.xm.sunxingzheapp.mvp.ShortTimeBusinessInterface;
import com.xm.sunxingzheapp.mvp.ShortTimeImpl;
import com.xm.sunxingzheapp.myinterface.BaseDataInterFace;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopyNoErrorMessage;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestAppAddUserOrder;
import com.xm.sunxingzheapp.request.bean.RequestChargeInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetCarTimeSharePackagePrice;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.response.bean.ResponseGetNetworkCarListInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.Helper_SharedPreferences;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class ShortTimeOneCarActivity extends BaseActivity implements View.OnClickListener, ShortTimeBusinessInterface.SubscribeBusinessUI {
    @BindView(R.id.iv_one_close)
    ImageView ivOneClose;
    @BindView(R.id.m_fl_card_back)
    RelativeLayout mFlCardBack;
    @BindView(R.id.iv_one_car_img)
    ImageView ivOneCarImg;
    @BindView(R.id.iv_is_red_wallet)
    ImageView ivIsRedWallet;
    @BindView(R.id.tv_one_car_number)
    TextView tvOneCarNumber;
    @BindView(R.id.tv_one_car_genre_name)
    TextView tvOneCarGenreName;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.iocv_one_ioc)
    IOCView iocvOneIoc;
    @BindView(R.id.tv_one_ioc)
    TextView tvOneIoc;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_car_seat)
    TextView tvCarSeat;
    @BindView(R.id.tv_car_juli)
    TextView tvCarJuli;
    @BindView(R.id.tv_charging_method_type)
    TextView tvChargingMethodType;
    @BindView(R.id.iv_go_to_car)
    ImageView ivGoToCar;
    @BindView(R.id.tv_car_tip)
    TextView tvCarTip;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.tv_car_package_price)
    TextView tvCarPackagePrice;
    @BindView(R.id.tv_car_package_number)
    TextView tvCarPackageNumber;
    @BindView(R.id.ll_car_package_price)
    LinearLayout llCarPackagePrice;
    @BindView(R.id.ll_network_money)
    LinearLayout llNetworkMoney;
    @BindView(R.id.tv_return_car_change)
    TextView tvReturnCarChange;
    @BindView(R.id.ll_cross_network_money)
    LinearLayout llCrossNetworkMoney;
    @BindView(R.id.tv_return_car_change_cross)
    TextView tvReturnCarChangeCross;
    @BindView(R.id.tv_async_describe)
    TextView tvAsyncDescribe;
    @BindView(R.id.ll_guli_money)
    LinearLayout llGuliMoney;
    @BindView(R.id.tv_gu_li_money)
    TextView tvGuLiMoney;
    @BindView(R.id.tv_disabled_reason)
    TextView tvDisabledReason;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.tv_time_over)
    TextView tvTimeOver;
    @BindView(R.id.line_middle)
    View lineMiddle;
    @BindView(R.id.rl_sdew_layout)
    RelativeLayout rlSdewLayout;
    @BindView(R.id.tv_sdew_tip)
    TextView tvSdewTip;
    @BindView(R.id.tv_jifen_shuoming)
    TextView tvJifenShuoming;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.ll_special_pay)
    LinearLayout llSpecialPay;
    @BindView(R.id.tv_sdew_tip_bottom)
    TextView tvSdewTipBottom;
    @BindView(R.id.iv_show_package_price)
    ImageView ivShowPackagePrice;

    /**
     * Car shown on the card, read from the "carInfoBean" extra in initView. Most click handlers
     * use its car_id and coordinates.
     */
    CarInfoBean mCarInfoBean;
    @BindView(R.id.mListView)
    RecyclerView mListView;
    @BindView(R.id.ll_listView)
    LinearLayout llListView;
    private PriceAdapter mPriceAdapter;
    boolean isFresh = true;//是否第一次展开价格列表
    /**
     * Network point from the "mPoint" extra. When it is present, its network id and network-charge
     * settings are used in preference to the first car in bean.cars.
     */
    ResponseAllNetworkCoords.Point mPoint;
    /**
     * Backing list for the package price adapter. The package request clears and refills it in
     * place and then notifies the adapter, so the same instance has to stay attached to
     * mPriceAdapter.
     */
    ArrayList<ResponseGetCarTimeShareBilling.CarPackagePriceBean> listCarPackagePriceBean;
    /**
     * Network car list response from the "bean" extra. It supplies billingArr, nowTime,
     * trip_guarantee_content and the cars list that serves as the fallback when mPoint is null.
     */
    ResponseGetNetworkCarListInfo bean;
    private ShortTimeBusinessInterface.SubscribeBusinessPresent mShortTimeImpl;
    /**
     * Network id resolved before a use or reserve flow. It is reset to null at the start of each
     * success callback and then filled from mPoint or from the first car.
     */
    String networkId = "";//网点id
    /**
     * Whether the sdew option is chosen. showSelectCarInfoBean sets it from the billing config,
     * iv_open toggles it, and useCar sends it as 1 or 0. It stays false when no billing config
     * parses.
     */
    boolean isBuySdew;
    private boolean isUsingCar;//是否正在用车
    /**
     * Set only after a successful biometric match. userCar reads it once to attach the stored
     * finger code and then clears it, so a later PIN-only order does not carry the code.
     */
    boolean isFingerSuccess = false;//指纹是否成功过
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_one_car);
        ButterKnife.bind(this);
    }
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mShortTimeImpl=new ShortTimeImpl(this,this);
        mCarInfoBean = getIntent().getParcelableExtra("carInfoBean");
        Log.d("length",mCarInfoBean.toString().getBytes());
        bean= getIntent().getParcelableExtra("bean");
        mPoint= getIntent().getParcelableExtra("mPoint");
        isUsingCar= getIntent().getBooleanExtra("isUsingCar",false);
        // Creates the list only if none exists yet, so the adapter built below always receives a
        // non-null list.
        if(listCarPackagePriceBean==null){
            listCarPackagePriceBean=new ArrayList<>();
        }
        mPriceAdapter=new PriceAdapter(listCarPackagePriceBean,R.layout.item_price);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager);
        // The adapter shows this text and image while the package list is empty, for example
        // before the first load or when the server returns no packages.
        mPriceAdapter.setNoDataText("暂无套餐信息").setNoDataImg(R.mipmap.order_img_default);
        mListView.setAdapter(mPriceAdapter);

        // Item spacing comes from the dp10 dimension, converted to pixels for the current screen
        // density.
        mListView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));
        // A car without its own carBillingConfig is priced with the bean.billingArr entry picked
        // by its billing_id, using the server time bean.nowTime. Otherwise the car's own config
        // string and its time_sign are used as the reference time.
        if(TextUtils.isEmpty(mCarInfoBean.carBillingConfig)){
            showSelectCarInfoBean(mCarInfoBean,bean.billingArr.get(mCarInfoBean.billing_id),bean.nowTime);
        }else {
            showSelectCarInfoBean(mCarInfoBean,mCarInfoBean.carBillingConfig,mCarInfoBean.time_sign);
        }
    }
    @Override
    public void initData() {

    }
    @Override
    public void initEvent() {
        ivOneClose.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        tvSdewTip.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvGuLiMoney.setOnClickListener(this);
        llNetworkMoney.setOnClickListener(this);
        ivShowPackagePrice.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        tvUseCar.setOnClickListener(this);
        tvJifenShuoming.setOnClickListener(this);
        ivIsRedWallet.setOnClickListener(this);
        ivGoToCar.setOnClickListener(this);
        tvReturnCarChangeCross.setOnClickListener(this);
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mShortTimeImpl.onDestroy();
    }
    /**
     * Renders every data-driven row of the card from one car, a billing config JSON string and a
     * reference time. It reads bean unconditionally, so bean must be non-null, and it also reads
     * mPoint and llListView, which initView has already set up.
     */
    private void showSelectCarInfoBean(CarInfoBean carInfoBean, String strBillingArr, long nowTime) {
        if (TextUtils.isEmpty(carInfoBean.parking_time)) {
            tvTimeOver.setVisibility(View.GONE);
        } else {
            tvTimeOver.setVisibility(View.VISIBLE);
            tvTimeOver.setText(carInfoBean.parking_time+"");
        }
        tvCarSeat.setText(carInfoBean.car_seat + "座");
        if (TextUtils.isEmpty(bean.trip_guarantee_content)) {
            tvCarTip.setVisibility(View.GONE);
        } else {
            tvCarTip.setVisibility(View.VISIBLE);
            tvCarTip.setText(bean.trip_guarantee_content);
        }
        // Without a current location the distance row shows a placeholder instead of a number.
        if (MyAppcation.getMyAppcation().getMyLocation() == null) {
            tvCarJuli.setText("暂无定位");
        } else {
            // The straight-line distance is in meters. 800 is shown in meters with the "0.0"
            // pattern, 3500 is shown as 3.5 km, and anything above 10000 is shown as the fixed
            // "more than 10km" text. Exactly 1000 still uses the meter branch.
            final float desce = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), carInfoBean.getLatLng());
            String colorStr;
            if (desce > 1000) {
                if (desce > 10000) {
                    colorStr = "距您大于10km";
                } else {
                    colorStr = "距您" + StringTools.getDestenceString(desce / 1000) + "km";
                }
            } else {
                colorStr = "距您" + StringTools.getDestenceString(desce, "0.0") + "m";
            }
            tvCarJuli.setText(colorStr);
        }

        //是否开启谷俐
        if (carInfoBean.isOpenNetworkReturnDiscount()) {
            llGuliMoney.setVisibility(View.VISIBLE);
            // The guli amount is shown with a leading "+" and the currency unit.
            tvGuLiMoney.setText("+" + StringTools.getPriceFormat(carInfoBean.guli_money) + "元");
        } else {
            llGuliMoney.setVisibility(View.GONE);
        }

        //是否显示还车信息说明
        if (carInfoBean.is_show_park_info==1){
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(carInfoBean.network_return_park_remark);
            if (TextUtils.isEmpty(carInfoBean.network_return_park_remark)){
                tvRemark.setText("暂无信息");
            }
        }else {
            llRemark.setVisibility(View.GONE);
        }
        /**
         * 计费规则
         */
        ResponseGetCarTimeShareBilling.BillingConfigBean mBillingArr;
        // Parses the billing config passed in. If the string does not produce an object,
        // mBillingArr stays null and the else branch further down shows the car's own off and on
        // minute prices.
        mBillingArr = JSON.parseObject(strBillingArr, ResponseGetCarTimeShareBilling.BillingConfigBean.class);

        if (mBillingArr != null) {
            //判断有无特殊时间
            if (mBillingArr.getIs_open_adjust_price() == 1) {
                boolean isIn = false;
                // For weekly billing, nowTime is multiplied by 1000 before the weekday lookup, and
                // that weekday must appear in adjust_fixation_time. For other billing types,
                // nowTime is compared unscaled against the start and end bounds, both inclusive,
                // so those bounds must use the same unit as nowTime.
                if (mBillingArr.getTimeshare_billing_type() == 1) {//按周计算
                    isIn = mBillingArr.getAdjust_fixation_time().contains(TimeTool.getWeekOfDate(nowTime * 1000));
                } else if (nowTime >= mBillingArr.getAdjust_start_time() && nowTime <= mBillingArr.getAdjust_end_time()) {
                    isIn = true;
                }
                if (isIn) { //按时计算 选中
                    //有无按里程计算
                    if (mBillingArr.getBilling_type() == 1) {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getAdjust_stop_minute_money()) + "元/分钟" + " - " + StringTools.getPriceFormat(mBillingArr.getAdjust_run_minute_money()) + "元/分钟");
                    } else {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getAdjust_minute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getAdjust_mileage_money()) + "元/公里");

                    }
                } else {
                    if (mBillingArr.getBilling_type() == 1) {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getStop_minute_money()) + "元/分钟" + " - " + StringTools.getPriceFormat(mBillingArr.getRun_minute_money()) + "元/分钟");
                    } else {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getMinute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getMileage_money()) + "元/公里");

                    }
                }
            } else {
                if (mBillingArr.getBilling_type() == 1) {
                    tvCost.setText(StringTools.getPriceFormat(mBillingArr.getStop_minute_money()) + "元/分钟" + " - " + StringTools.getPriceFormat(mBillingArr.getRun_minute_money()) + "元/分钟");
                } else {
                    tvCost.setText(StringTools.getPriceFormat(mBillingArr.getMinute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getMileage_money()) + "元/公里");

                }
            }
            // When sdew is offered it is switched on by default. A positive start_minute_sdew
            // replaces the daily price text with a starting-period price and shows the daily cap
            // on a second line.
            if (mBillingArr.getIs_open_sdew()==1){
                rlSdewLayout.setVisibility(View.VISIBLE);
                isBuySdew=true;
                tvSdewTip.setText("出行保障服务 "+StringTools.getPriceFormat(mBillingArr.getSdew())+"元(24小时)");
                if (mBillingArr.getStart_minute_sdew()>0){
                    tvSdewTipBottom.setVisibility(View.VISIBLE);
                    tvSdewTip.setText("出行保障服务 "+ StringTools.getTimeFormat(mBillingArr.getStart_minute_sdew())+" "+StringTools.getPriceFormat(mBillingArr.getStart_minute_sdew_money())+"元");
                    tvSdewTipBottom.setText("(每24小时每单"+StringTools.getPriceFormat(mBillingArr.getSdew())+"元封顶)");
                }else {
                    tvSdewTipBottom.setVisibility(View.GONE);
                }
            }else {
                isBuySdew=false;
                rlSdewLayout.setVisibility(View.GONE);
                tvSdewTipBottom.setVisibility(View.GONE);
            }
        } else {
            tvCost.setText(StringTools.getPriceFormat(carInfoBean.off_minute_money) + "元/分钟 -" + StringTools.getPriceFormat(carInfoBean.on_minute_money) + "元/分钟");
        }
        // Keeps the switch image in step with isBuySdew after it has been set from the billing
        // config.
        if (isBuySdew){
            ivOpen.setImageResource(R.mipmap.com_btn_on);
        }else {
            ivOpen.setImageResource(R.mipmap.com_btn_off);
        }
        if (carInfoBean.isRedCar()){
            ivIsRedWallet.setVisibility(View.VISIBLE);
        }else {
            ivIsRedWallet.setVisibility(View.GONE);
        }
        // Caches the car image on disk at all cache levels and shows the company placeholder image
        // if loading fails.
        Glide.with(this).load(carInfoBean.car_genre_img)                               // 加载图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)           // 设置缓存
                .error(R.mipmap.company_img_carlist)
                .into(ivOneCarImg);
        tvOneCarNumber.setText(carInfoBean.car_number);
        tvOneCarGenreName.setText(" | " + carInfoBean.car_genre_name);
        iocvOneIoc.setIOC(carInfoBean.getDianLiang());
        tvOneIoc.setText("约续航" + StringTools.getDestenceString(carInfoBean.getEndurance(), "0.0") + "km");
        // If the car reports neither fast nor slow charging, the charging text keeps whatever the
        // layout set.
        if (carInfoBean.isFast() && carInfoBean.isSlow()) {
            tvChargingMethodType.setText("快/慢充");
        } else if (carInfoBean.isFast()) {
            tvChargingMethodType.setText("快充");
        } else if (carInfoBean.isSlow()) {
            tvChargingMethodType.setText("慢充");
        }
        // A car that cannot be rented shows its disabled reason and hides both the reserve and use
        // buttons, so neither flow can start from this card.
        if (carInfoBean.is_rent == 0) {//车辆不可租
            tvDisabledReason.setVisibility(View.VISIBLE);
            tvDisabledReason.setText(carInfoBean.disabled_reason);
            tvSubscribe.setVisibility(View.GONE);
            tvUseCar.setVisibility(View.GONE);
        } else {
            tvDisabledReason.setVisibility(View.GONE);
            tvSubscribe.setVisibility(View.VISIBLE);
            tvUseCar.setVisibility(View.VISIBLE);
        }

        //车辆是否拥有套餐
        if (carInfoBean.isShowPackage()) {
            llCarPackagePrice.setVisibility(View.VISIBLE);
            tvCarPackageNumber.setText(carInfoBean.package_number + "个");
        } else {
            llCarPackagePrice.setVisibility(View.GONE);
        }
        // The arrow icon mirrors the package list's current visibility: up when the list is open,
        // down when it is closed.
        if (llListView.getVisibility()==View.VISIBLE){
            ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
        }else {
            ivShowPackagePrice.setImageResource(R.mipmap.com_icon_down_bq_20);
        }
        //异网还车
        boolean isOpenNetworkCharge;
        double networkMoney;
        // When mPoint is null, the network-charge flag and amount come from bean.cars.get(0), so
        // in that case bean.cars must contain at least one car.
        if (mPoint != null) {
            isOpenNetworkCharge = mPoint.isOpenNetworkCharge();
            networkMoney = mPoint.network_money;
        } else {
            isOpenNetworkCharge = bean.cars.get(0).isOpenNetworkCharge();
            networkMoney = bean.cars.get(0).network_money;
        }
        if (isOpenNetworkCharge) {
            llNetworkMoney.setVisibility(View.VISIBLE);
            tvReturnCarChange.setText(StringTools.getPriceFormat(networkMoney) + "元");
        } else {
            llNetworkMoney.setVisibility(View.GONE);
        }
        //是否开启跨区还车提示
        boolean asyncIsShow = false;
        if (carInfoBean.is_open_async_return_car == 1) {//开启
            if (carInfoBean.is_show_tips == 1) {//显示
                llCrossNetworkMoney.setVisibility(View.VISIBLE);
                asyncIsShow = true;
            } else {
                llCrossNetworkMoney.setVisibility(View.GONE);
            }
        }else { //跨区被关闭
            llCrossNetworkMoney.setVisibility(View.VISIBLE);
            tvAsyncDescribe.setText("不支持跨区还车");
            tvReturnCarChangeCross.setVisibility(View.GONE);
            asyncIsShow = true;
        }

        // The middle divider is hidden only when both groups are empty: ss1 means no package and
        // no guli discount, and ss2 means no network charge and no sdew. For example, a car with
        // only a package keeps the divider visible.
        boolean ss1 = false;
        boolean ss2 = false;
        if (!carInfoBean.isShowPackage() && !carInfoBean.isOpenNetworkReturnDiscount()) {
            ss1 = true;
        }
        if (isOpenNetworkCharge || (mBillingArr != null && mBillingArr.getIs_open_sdew()==1)) {
            ss2 = false;
        } else {
            ss2 = true;
        }
        if (ss1 && ss2) {
            lineMiddle.setVisibility(View.GONE);
        } else {
            lineMiddle.setVisibility(View.VISIBLE);
        }

        // The special-pay block is shown if any one of the network charge, sdew or the cross-area
        // row is present.
        if ( isOpenNetworkCharge || (mBillingArr != null && mBillingArr.getIs_open_sdew()==1)||asyncIsShow) {
            llSpecialPay.setVisibility(View.VISIBLE);
        } else {
            llSpecialPay.setVisibility(View.GONE);
        }

    }
    @Override
    public void onClick(View view) {
        // Each clickable view registered in initEvent is dispatched by its id. Ids without a case
        // here are ignored.
        switch (view.getId()) {
            case R.id.iv_one_close://关闭
                finish();
                break;
            case R.id.iv_go_to_car://导航
                MobclickAgent.onEvent(this, "car_nav");
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    // A car whose latitude and longitude are both 0 is treated as having no valid
                    // position and is not navigated to.
                    if (mCarInfoBean == null || (mCarInfoBean.car_latitude == 0 && mCarInfoBean.car_longitude == 0)) {
                        Tools.showMessage("车辆位置异常");
                    } else {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude);
                        AndroidTool.startNaviActivity(this, startLatLng, endLatLng);
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
                break;
            case R.id.iv_is_red_wallet://特殊标志
                // Fee explanation of type 3. The page URL is the request's base URL plus "?" and
                // the request fields serialized by BeanTools.getStr1. car_id and network_id are
                // added only when their sources exist.
                RequestChargeInfo mRequestQuestion9 = new RequestChargeInfo();
                mRequestQuestion9.type = 3;
                if (mCarInfoBean != null) {
                    mRequestQuestion9.car_id = mCarInfoBean.car_id;
                }
                if (mPoint != null) {
                    mRequestQuestion9.network_id = mPoint.getNetworkId();
                }
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion9.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion9));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
                break;
            case R.id.tv_remark://去停车场
                intent = new Intent(MyAppcation.getMyAppcation(), PanoramaActivity.class);
                intent.putExtra("bean", mCarInfoBean);
                startActivity(intent);
                break;
            case R.id.tv_jifen_shuoming://租金说明
                // Rent explanation of type 1. It reads mCarInfoBean.car_id without a null check.
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 1;
                mRequestQuestion.car_id = mCarInfoBean.car_id;
                if (mPoint != null) {
                    mRequestQuestion.network_id = mPoint.getNetworkId();
                }
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
                break;

            case R.id.iv_show_package_price://展开价格列表
                // The package list is fetched on the first expansion, or again whenever the list
                // is empty. After a successful fetch, later clicks only toggle visibility without
                // another request.
                if (isFresh||listCarPackagePriceBean.size()==0){
                    if (mCarInfoBean != null) {
                        //获取车辆套餐信息
                        RequestGetCarTimeSharePackagePrice mRequestGetCarTimeSharePackagePrice = new RequestGetCarTimeSharePackagePrice();
                        mRequestGetCarTimeSharePackagePrice.car_id = mCarInfoBean.car_id;
                        promptDialog.show();
                        MyAppcation.getMyAppcation().getPostData(this, mRequestGetCarTimeSharePackagePrice, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                llListView.setVisibility(View.VISIBLE);
                                ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
                                isFresh=false;
                                // Clears any earlier package selection, because the list is about
                                // to be replaced and an old selection could point at a row that no
                                // longer exists.
                                mPriceAdapter.selectPosition=null;
                                ResponseGetCarTimeShareBilling mResponseGetCarTimeShareBilling = JSON.parseObject(response, ResponseGetCarTimeShareBilling.class);
                                listCarPackagePriceBean.clear();
                                listCarPackagePriceBean.addAll(mResponseGetCarTimeShareBilling.getCarPackagePrice());
                                mPriceAdapter.notifyDataSetChanged();
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                // On a network error only the progress dialog is closed. isFresh
                                // stays true, so the next click tries the fetch again.
                                promptDialog.dismiss();
                            }
                        });
                    } else {
                        Tools.showMessage("请重新选择车辆");
                    }
                }else {
                    if (llListView.getVisibility()==View.VISIBLE){
                        llListView.setVisibility(View.GONE);
                        ivShowPackagePrice.setImageResource(R.mipmap.com_icon_down_bq_20);
                    }else {
                        llListView.setVisibility(View.VISIBLE);
                        ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
                    }
                }
                break;
            case R.id.iv_open://开启出行保
                // Turning sdew off asks for confirmation first, and the toggle happens inside the
                // dialog callback. Turning it on toggles at once without a dialog.
                if (isBuySdew){
                    TipDialog tipDialog = new TipDialog(context, "温馨提示", "如未购买出行保障服务，用车期间\n发生交通事故，您需承担所有车辆\n损失及因维修造成的停运损失费用。", new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            isBuySdew=!isBuySdew;
                            if (isBuySdew){
                                ivOpen.setImageResource(R.mipmap.com_btn_on);
                            }else {
                                ivOpen.setImageResource(R.mipmap.com_btn_off);
                            }
                        }
                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确定");
                    tipDialog.setLeftStr("取消");
                }else {
                    isBuySdew=!isBuySdew;
                    if (isBuySdew){
                        ivOpen.setImageResource(R.mipmap.com_btn_on);
                    }else {
                        ivOpen.setImageResource(R.mipmap.com_btn_off);
                    }
                }

                break;
            case R.id.tv_return_car_change_cross: //跨区费用说明
                // Cross-area fee explanation of type 5. Unlike the other explanation pages, it
                // sends no network id.
                RequestChargeInfo mRequestQuestion1 = new RequestChargeInfo();
                mRequestQuestion1.type = 5;
                mRequestQuestion1.car_id = mCarInfoBean.car_id;
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion1.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion1));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
                break;
            case R.id.tv_use_car://立即用车
                MobclickAgent.onEvent(this, "car_used");
                ResponseUserBean userbean = MyAppcation.getMyAppcation().getUserBean();
                // A user who is not logged in is sent to login. A user already using a car gets a
                // notice. Everyone else goes through the server-side status check before any order
                // is attempted.
                if (userbean == null) {
                    intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (isUsingCar) {
                        OneButtonDialog myDialog = new OneButtonDialog(this, "温馨提示", "您正在用车中", "我知道了");
                        myDialog.show();
                    } else {
                        promptDialog.show();
                        ChangDataTools.getUserInformationStatusRequest(userbean, this, new BaseDataInterFace() {
                            @Override
                            public void success() {
                                promptDialog.dismiss();
                                networkId = null;
                                if (mPoint != null) {
                                    networkId = mPoint.networkId + "";
                                } else {
                                    // With no mPoint and no cars in bean, the flow stops silently
                                    // after the status check, and no order is started.
                                    if (bean == null || bean.cars == null || bean.cars.size() <= 0) {
                                        return;
                                    }
                                    networkId = bean.cars.get(0).network_id;
                                }
                                if (MyAppcation.getMyAppcation().getMyLocation() != null && bean != null) {
                                    final float desence = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude));
                                    // If the car is farther away than the app's reminder
                                    // threshold, the user must confirm before the PIN or biometric
                                    // step. For example, 2500 m is shown as 2.5 km in the prompt.
                                    // Without a location, or without bean, the flow goes straight
                                    // to startUseCar.
                                    if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                        TipDialog tipDialog = new TipDialog(ShortTimeOneCarActivity.this, "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即用车?", new MyDialogButton() {

                                            @Override
                                            public void setTitle(int flag, String str) {
                                                startUseCar();
                                            }
                                        });
                                        tipDialog.show();
                                    } else {
                                        startUseCar();
                                    }
                                } else {
                                    startUseCar();
                                }
                            }

                            @Override
                            public void fail() {
                                promptDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            case R.id.tv_subscribe://预约
                MobclickAgent.onEvent(this, "book_car_minute_time");
                if (isUsingCar) {
                    OneButtonDialog myDialog = new OneButtonDialog(this, "温馨提示", "您正在用车中", "我知道了");
                    myDialog.show();
                } else {
                    // The presenter's validate(false) gates the whole reservation flow, and it
                    // runs before the user status request.
                    if (mShortTimeImpl.validate(false)) {
                        ChangDataTools.getUserInformationStatusRequest(MyAppcation.getMyAppcation().getUserBean(), ShortTimeOneCarActivity.this, new BaseDataInterFace() {
                            @Override
                            public void success() {
                                promptDialog.dismiss();
                                if (bean != null) {
                                    networkId = null;
                                    if (mPoint != null) {
                                        networkId = mPoint.networkId + "";
                                    } else {
                                        if (bean == null || bean.cars == null || bean.cars.size() <= 0) {
                                            return;
                                        }
                                        networkId = bean.cars.get(0).network_id;
                                    }
                                    // Without a location the distance counts as 0, so the
                                    // far-distance prompt is skipped and the plain confirmation
                                    // dialog is shown instead.
                                    final float desence = MyAppcation.getMyAppcation().getMyLocation() == null ? 0 : AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude));
                                    if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                        TipDialog tipDialog = new TipDialog(ShortTimeOneCarActivity.this, "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即预约?", new MyDialogButton() {

                                            @Override
                                            public void setTitle(int flag, String str) {
                                                // The reservation carries the selected package's
                                                // price id, or null when no package row is selected,
                                                // together with the current sdew choice and the
                                                // resolved network id.
                                                if (mPriceAdapter!=null&&mPriceAdapter.selectPosition != null) {
                                                    mShortTimeImpl.startSubscribe(mPriceAdapter.selectPosition.getCar_package_price_id(), isBuySdew, mCarInfoBean, networkId);
                                                } else {
                                                    mShortTimeImpl.startSubscribe(null, isBuySdew, mCarInfoBean, networkId);
                                                }
                                            }
                                        });
                                        tipDialog.show();
                                    } else {
                                        TipDialog tipDialog = new TipDialog(ShortTimeOneCarActivity.this, "温馨提示", "是否立即预约?", new MyDialogButton() {
                                            @Override
                                            public void setTitle(int flag, String str) {
                                                if (mPriceAdapter!=null&&mPriceAdapter.selectPosition != null) {
                                                    mShortTimeImpl.startSubscribe(mPriceAdapter.selectPosition.getCar_package_price_id(), isBuySdew, mCarInfoBean, networkId);
                                                } else {
                                                    mShortTimeImpl.startSubscribe(null, isBuySdew, mCarInfoBean, networkId);
                                                }
                                            }

                                        });
                                        tipDialog.show();
                                    }
                                }
                            }
                            @Override
                            public void fail() {
                                promptDialog.dismiss();
                            }
                        });
                    }
                }
                break;
        }
    }


    @Override
    public void unLogin() {
        Intent intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void isRent() {
        OneButtonDialog myDialog = new OneButtonDialog(this, "温馨提示", "您正在用车中", "我知道了");
        myDialog.show();
    }

    @Override
    public void isTooFar(boolean isSubscribe, String msg) {
    }

    @Override
    public void showDialog() {
        promptDialog.show();
    }

    @Override
    public void dissDialog() {
        promptDialog.dismiss();
    }

    @Override
    public void successSubscribe(SubscribeOrderInfo subscribeOrderInfo) {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.putExtra("bean", subscribeOrderInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void failSubscribe() {
        /*
         * 预约失败
         */
    }

    @Override
    public void failSubscribeToUseCar() {
        /*
         * 预约失败后 用车
         */
    }

    @Override
    public void subscribeTip(String str) {
        TipDialog tipDialog = new TipDialog(this, "温馨提示", str, new MyDialogButton() {
            @Override
            public void setTitle(int flag, String str) {
                tvUseCar.performClick();
            }
        });
        tipDialog.show();
    }
    /*
     * 启动用车流程
     */
    private void startUseCar() {
        // Biometric verification is offered only when a finger code is stored under "finger_" plus
        // the user id and the device reports the biometric prompt as available. In every other
        // case the PIN dialog is shown.
        boolean isShowFinger = false;
        String finger = Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
        if (!TextUtils.isEmpty(finger)) {
            isShowFinger = true;
        }
        if (isShowFinger) {
            BiometricPromptManager mManager = BiometricPromptManager.from(this);
            if (mManager.isBiometricPromptEnable()) {
                mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // Choosing the password option during the biometric prompt falls back to
                        // the same PIN dialog. The entered value goes to useCar.
                        final PasswordDialog mydialog = new PasswordDialog(ShortTimeOneCarActivity.this);
                        mydialog.setDialogInterFace("取消", new DialogInterFace() {
                            @Override
                            public void right(int flag, Object t) {
                                mydialog.dismiss();
                                useCar(t);
                            }

                            @Override
                            public void left(int flag, Object t) {
                                mydialog.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onSucceeded() {
                        // A biometric match sends an empty PIN and sets isFingerSuccess, so that
                        // userCar attaches the stored finger code in place of a PIN.
                        isFingerSuccess=true;
                        useCar("");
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
                final PasswordDialog mydialog = new PasswordDialog(this);
                mydialog.setDialogInterFace("取消", new DialogInterFace() {
                    @Override
                    public void right(int flag, Object t) {
                        mydialog.dismiss();
                        useCar(t);
                    }

                    @Override
                    public void left(int flag, Object t) {
                        mydialog.dismiss();
                    }
                }).show();
            }
        } else {
            final PasswordDialog mydialog = new PasswordDialog(this);
            mydialog.setDialogInterFace("取消", new DialogInterFace() {
                @Override
                public void right(int flag, Object t) {
                    mydialog.dismiss();
                    useCar(t);
                }

                @Override
                public void left(int flag, Object t) {
                    mydialog.dismiss();
                }
            }).show();
        }

    }
    /*
     * 用车
     */
    private void useCar(Object t) {
        // Turns the sdew toggle into 1 or 0 and the package selection into a price id or null
        // before calling userCar. t.toString() means t must be non-null.
        if (isBuySdew){
            if (mPriceAdapter!=null&&mPriceAdapter.selectPosition!=null){
                userCar(t.toString(),1,mPriceAdapter.selectPosition.getCar_package_price_id());
            }else {
                userCar(t.toString(),1,null);
            }
        }else {
            if (mPriceAdapter!=null&&mPriceAdapter.selectPosition!=null){
                userCar(t.toString(),0,mPriceAdapter.selectPosition.getCar_package_price_id());
            }else {
                userCar(t.toString(),0,null);
            }
        }

    }
    /**
     * 用车
     */
    protected void userCar(String string, int isBuySdew, String packagePriceId) {
        // Builds the order request. The PIN is encoded with Des4 before it is sent, and
        // subscribe_order_id 0 marks an order that is not based on a reservation.
        RequestAppAddUserOrder requestBean = new RequestAppAddUserOrder();
        requestBean.user_pin = Des4.encode(string);
        requestBean.car_id = mCarInfoBean.car_id;
        requestBean.subscribe_order_id = 0;
        requestBean.is_buy_sdew=isBuySdew;
        requestBean.package_price_id=packagePriceId;
        // The finger code is attached only once after a biometric success. The flag is cleared
        // here so the code is not reused.
        if (isFingerSuccess) {
            requestBean.finger_code=Helper_SharedPreferences.getStrSp("finger_" + MyAppcation.getMyAppcation().getUid());
            isFingerSuccess = false;
        }

        // The network id comes from mPoint when it is set, otherwise from the car itself.
        if (mPoint != null) {
            requestBean.network_id = mPoint.networkId;
        } else {
            requestBean.network_id = mCarInfoBean.network_id;
        }
        GetDataInterFaceCopyNoErrorMessage<String> listener = new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                if (code == 9004) {//分时押金不足
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(ShortTimeOneCarActivity.this, "温馨提示", tip, new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            Intent intent = new Intent(MyAppcation.getMyAppcation(), ShortTimeCarFrozenMoneyActivity.class);
                            intent.putExtra("isShow", false);
                            startActivity(intent);
                        }

                    });
                    tipDialog.show();
                    tipDialog.setRightStr("确认");
                } else {
                    Tools.showMessage(msg);
                }
            }
            @Override
            public void onResponse(String response) {
                // A successful order is parsed and returned to the caller as result type 1 with
                // the order bean, and the card closes.
                promptDialog.dismiss();
                ResponseAppUserOrder bean = JSON.parseObject(response, ResponseAppUserOrder.class);
                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("bean", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        };
        // The progress dialog is shown before the post, and each of the three callbacks closes it
        // again.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

}
