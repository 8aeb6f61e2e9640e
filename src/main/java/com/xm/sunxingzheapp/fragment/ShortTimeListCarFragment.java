/*
 * Lists the cars parked at one rental network point, shows the prices and options for a chosen
 * car, and starts using or booking that car. A parent screen supplies data through setmPoint,
 * setBean/setList and setmMainShortUseCar, and gets results back through the MainShortUseCar
 * callback (showCarLocation, startToUseCar, sucessSubcribe, showMyOrder). Every click lands in
 * onClick, which does one of three things: opens a web page whose URL is built from a request
 * bean, posts a request through MyAppcation.getPostData, or hands booking to the ShortTimeImpl
 * presenter, whose UI callbacks this class implements. The request built at that moment reads
 * shared fields: mPoint, bean, mCarInfoBean, isBuySdew, isFresh and the price adapter's
 * selectPosition. initData must run after view binding and before any setter that writes to views.
 */
package com.xm.sunxingzheapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.activity.LoginActivity;
import com.xm.sunxingzheapp.activity.NetWorkDetalsActivity;
import com.xm.sunxingzheapp.activity.PanoramaActivity;
import com.xm.sunxingzheapp.activity.ShortTimeCarFrozenMoneyActivity;
import com.xm.sunxingzheapp.activity.ShortTimeOneCarActivity;
import com.xm.sunxingzheapp.activity.ShowURLGetActivity;
import com.xm.sunxingzheapp.adapter.PriceAdapter;
import com.xm.sunxingzheapp.adapter.ShortTimeListCarAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragment;
import com.xm.sunxingzheapp.custom.myanimator.Rotate3D;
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
import com.xm.sunxingzheapp.request.bean.RequestAppInnerNet;
import com.xm.sunxingzheapp.request.bean.RequestChargeInfo;
import com.xm.sunxingzheapp.request.bean.RequestChargeReturnCar;
import com.xm.sunxingzheapp.request.bean.RequestGetCarTimeSharePackagePrice;
import com.xm.sunxingzheapp.request.bean.RequestGetNetworkInfo;
import com.xm.sunxingzheapp.response.bean.CarInfoBean;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseAppUserOrder;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.response.bean.ResponseGetNetworkCarListInfo;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.response.bean.SubscribeOrderInfo;
import com.xm.sunxingzheapp.service.MusicService;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Des4;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.TimeTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SubscribeBusinessUI so the presenter created in initData can show or hide the
 * progress dialog, send the user to login, warn about a car already in use and report booking
 * results back here.
 */
public class ShortTimeListCarFragment extends BaseFragment implements View.OnClickListener, ShortTimeBusinessInterface.SubscribeBusinessUI {
    private static final String TAG = ShortTimeListCarFragment.class.getSimpleName();
    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.m_fl_card_front)
    LinearLayout mFlCardFront;
    @BindView(R.id.m_fl_card_back)
    RelativeLayout mFlCardBack;
    @BindView(R.id.tv_network_detiel)
    ImageView tvNetworkDetiel;
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_network_time)
    TextView tvNetworkTime;
    @BindView(R.id.tv_network_address)
    TextView tvNetworkAddress;
    @BindView(R.id.tv_is_network_return_discount)
    TextView tvIsNetworkReturnDiscount;
    @BindView(R.id.tv_return_car_change)
    TextView tvReturnCarChange;
    @BindView(R.id.ll_network_money)
    LinearLayout llNetworkMoney;
    @BindView(R.id.iv_go_there)
    ImageView ivGoThere;
    /**
     * Parent callback. Selecting a car, finishing a use-car order, a successful booking and
     * onActivityResult all call it directly, so it must be set before any of these can happen.
     * Only the iv_using_car click checks it for null.
     */
    private MainShortTimeFragment.MainShortUseCar mMainShortUseCar;
    /**
     * 车辆信息列表
     */
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.rl_sdew_layout)
    RelativeLayout rlSdewLayout;
    @BindView(R.id.ll_bootom)
    LinearLayout llBootom;
    @BindView(R.id.tv_one_car_number)
    TextView tvOneCarNumber;
    @BindView(R.id.tv_one_car_genre_name)
    TextView tvOneCarGenreName;
    @BindView(R.id.iv_one_car_img)
    ImageView ivOneCarImg;
    @BindView(R.id.iv_one_close)
    ImageView ivOneClose;
    @BindView(R.id.iocv_one_ioc)
    IOCView iocvOneIoc;
    @BindView(R.id.tv_one_ioc)
    TextView tvOneIoc;
    @BindView(R.id.iv_go_to_car)
    ImageView ivGoToCar;
    @BindView(R.id.tv_charging_method_type)
    TextView tvChargingMethodType;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_subscribe)
    TextView tvSubscribe;
    @BindView(R.id.tv_use_car)
    TextView tvUseCar;
    @BindView(R.id.mListView)
    RecyclerView mListView;
    @BindView(R.id.tv_gu_li_money)
    TextView tvGuLiMoney;
    @BindView(R.id.tv_stop_car_money)
    TextView tvStopCarMoney;
    @BindView(R.id.ll_guli_money)
    LinearLayout llGuliMoney;
    @BindView(R.id.tv_sdew_tip)
    TextView tvSdewTip;
    @BindView(R.id.tv_sdew_tip_bottom)
    TextView tvSdewTipBottom;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.ll_car_package_price)
    LinearLayout llCarPackagePrice;
    @BindView(R.id.tv_car_package_number)
    TextView tvCarPackageNumber;
    @BindView(R.id.tv_car_package_price)
    TextView tvCarPackagePrice;
    @BindView(R.id.iv_show_package_price)
    ImageView ivShowPackagePrice;
    @BindView(R.id.ll_listView)
    LinearLayout llListView;
    @BindView(R.id.iv_is_red_wallet)
    ImageView ivIsRedWallet;
    @BindView(R.id.tv_jifen_shuoming)
    TextView tvJifenShuoming;
    /**
     * 定义切换动画
     */
    Rotate3D mRotate3D;
    @BindView(R.id.tv_is_network_charge)
    TextView tvIsNetworkCharge;
    @BindView(R.id.iv_using_car)
    ImageView ivUsingCar;
    /**
     * Written by showAndHideBtn. While it is true, the use and book buttons show an "already using
     * a car" dialog instead of going ahead. It is also passed to the single-car activity.
     */
    boolean isUsingCar;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Whether travel protection (Sdew) is chosen. showSelectCarInfoBean sets it to true when the
     * billing config enables it, the iv_open switch toggles it, and it is sent as is_buy_sdew 1 or
     * 0 in userCar and as a flag to startSubscribe.
     */
    boolean isBuySdew;
    /**
     * When true, the next package-price click fetches the list again instead of toggling it, and
     * showSelectCarInfoBean collapses an open list. A successful fetch clears it.
     */
    boolean isFresh;
    @BindView(R.id.tv_is_net_return_charge)
    TextView tvIsNetReturnCharge;
    /**
     * Package-price adapter. Its selectPosition holds the package the user picked, and null means
     * no package. Use and book send that package id, or null when nothing is picked.
     */
    private PriceAdapter mPriceAdapter;
    ShortTimeListCarAdapter mShortTimeListCarAdapter;
    /**
     * Stores the parent callback that later code calls when a car is selected, used or booked.
     */
    public void setmMainShortUseCar(MainShortTimeFragment.MainShortUseCar mMainShortUseCar) {
        this.mMainShortUseCar = mMainShortUseCar;
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView after the
     * presenter is torn down.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_is_net_inner)
    TextView tvIsNetInner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment's onCreateView runs first for its own setup. The view returned here is a
        // new inflation.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout parameters on the root are not resolved against
        // the container.
        View viewRoot = inflater.inflate(R.layout.fragment_short_time_list_car_base, null);
        // Looked up directly and then bound again by ButterKnife on the next line, which sets the
        // same field to the same view.
        flLayout = (FrameLayout) viewRoot.findViewById(R.id.fl_layout);
        unbinder = ButterKnife.bind(this, viewRoot);
        // isSuppertLazyLoad and isVisible come from BaseFragment. When lazy loading is on and the
        // fragment is not visible yet, initData is skipped here, and no adapters or listeners
        // exist until it runs.
        if (isSuppertLazyLoad) {
            if (isVisible) {
                initData();
            }
        } else {
            initData();
        }
        return viewRoot;
    }

    /**
     * Shows or hides the "using car" button and records the state in isUsingCar. INVISIBLE keeps
     * the button's layout space. Removing the listener stops the hidden button from firing. The
     * views must already be bound.
     */
    public void showAndHideBtn(boolean isShow) {
        isUsingCar = isShow;
        if (isShow) {
            ivUsingCar.setVisibility(View.VISIBLE);
            ivUsingCar.setOnClickListener(this);
        } else {
            ivUsingCar.setVisibility(View.INVISIBLE);
            ivUsingCar.setOnClickListener(null);
        }
    }


    /**
     * 显示选中车辆的信息
     *
     * @param carInfoBean
     */
    private void showSelectCarInfoBean(CarInfoBean carInfoBean, String strBillingArr, long nowTime) {
        // Fills the single-car panel from the car and the billing config JSON in strBillingArr.
        // Rules for the price line: if the config parses, dynamic pricing is on and the current
        // time matches, the adjusted prices are shown; otherwise the normal config prices. If the
        // config does not parse to an object, the car's own off/on minute prices are shown.
        // Billing type 1 shows a per-minute range from the stopped price to the running price; any
        // other type shows a per-minute price plus a per-kilometre price.
        if (carInfoBean.isOpenNetworkReturnDiscount()) {
            llGuliMoney.setVisibility(View.VISIBLE);
            tvStopCarMoney.setText("预计停车费 " + StringTools.getPriceFormat(carInfoBean.park_money) + "元");
            tvGuLiMoney.setText("鼓励金 " + StringTools.getPriceFormat(carInfoBean.guli_money) + "元");
        } else {
            llGuliMoney.setVisibility(View.GONE);
        }
        // The remark row appears only when is_show_park_info is 1. An empty remark shows the "no
        // information" text instead of a blank line.
        if (carInfoBean.is_show_park_info == 1) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(carInfoBean.network_return_park_remark);
            if (TextUtils.isEmpty(carInfoBean.network_return_park_remark)) {
                tvRemark.setText("暂无信息");
            }
        } else {
            llRemark.setVisibility(View.GONE);
        }
        //计费规则数据
        ResponseGetCarTimeShareBilling.BillingConfigBean mBillingArr = JSON.parseObject(strBillingArr, ResponseGetCarTimeShareBilling.BillingConfigBean.class);
        // When the config is null, the Sdew section below is not touched, so rlSdewLayout and
        // isBuySdew keep whatever the previous car left.
        if (mBillingArr != null) {
            //如果开启了动态计费
            if (mBillingArr.getIs_open_adjust_price() == 1) {
                //定时段   是否满足时间段的条件
                boolean isIn = false;
                // Time-share billing type 1 matches on weekdays: the list response's nowTime is in
                // seconds, so it is multiplied by 1000 to get milliseconds for getWeekOfDate, and
                // the weekday must appear in the fixed-time string. This path reads bean, so bean
                // must be set. Any other type compares the nowTime argument with the adjust
                // window, both ends included: with start 100 and end 200, nowTime 200 counts as
                // inside.
                if (mBillingArr.getTimeshare_billing_type() == 1) {
                    isIn = mBillingArr.getAdjust_fixation_time().contains(TimeTool.getWeekOfDate(bean.nowTime * 1000L));
                } else {
                    if (nowTime >= mBillingArr.getAdjust_start_time() && nowTime <= mBillingArr.getAdjust_end_time()) {
                        isIn = true;
                    }
                }
                if (isIn) {
                    // Adjusted prices apply. Type 1 gives the stopped-to-running minute range; any
                    // other type gives the minute price plus the mileage price.
                    if (mBillingArr.getBilling_type() == 1) {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getAdjust_stop_minute_money()) + "元/分钟 ~" + StringTools.getPriceFormat(mBillingArr.getAdjust_run_minute_money()) + "元/分钟");
                    } else {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getAdjust_minute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getAdjust_mileage_money()) + "元/公里");
                    }
                } else {
                    // Dynamic pricing is on but the time does not match, so the normal prices are
                    // shown, formatted the same way as when dynamic pricing is off.
                    if (mBillingArr.getBilling_type() == 1) {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getStop_minute_money()) + "元/分钟 ~" + StringTools.getPriceFormat(mBillingArr.getRun_minute_money()) + "元/分钟");
                    } else {
                        tvCost.setText(StringTools.getPriceFormat(mBillingArr.getMinute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getMileage_money()) + "元/公里");
                    }
                }
            } else {
                if (mBillingArr.getBilling_type() == 1) {
                    tvCost.setText(StringTools.getPriceFormat(mBillingArr.getStop_minute_money()) + "元/分钟 ~" + StringTools.getPriceFormat(mBillingArr.getRun_minute_money()) + "元/分钟");
                } else {
                    tvCost.setText(StringTools.getPriceFormat(mBillingArr.getMinute_money()) + "元/分钟 + " + StringTools.getPriceFormat(mBillingArr.getMileage_money()) + "元/公里");
                }
            }
            // When the config offers protection, it starts switched on, so isBuySdew becomes true
            // each time a car with this option is shown.
            if (mBillingArr.getIs_open_sdew() == 1) {
                rlSdewLayout.setVisibility(View.VISIBLE);
                isBuySdew = true;
                tvSdewTip.setText("出行保障服务 " + StringTools.getPriceFormat(mBillingArr.getSdew()) + "元(24小时)");
                // With a positive starting-minute charge, the tip shows the starting period and
                // its price, and the second line shows the per-order 24-hour cap. Otherwise the
                // tip shows only the 24-hour price and the second line is hidden.
                if (mBillingArr.getStart_minute_sdew() > 0) {
                    tvSdewTipBottom.setVisibility(View.VISIBLE);
                    tvSdewTip.setText("出行保障服务 " + StringTools.getTimeFormat(mBillingArr.getStart_minute_sdew()) + " " + StringTools.getPriceFormat(mBillingArr.getStart_minute_sdew_money()) + "元");
                    tvSdewTipBottom.setText("(每24小时每单" + StringTools.getPriceFormat(mBillingArr.getSdew()) + "元封顶)");
                } else {
                    tvSdewTipBottom.setVisibility(View.GONE);
                }
            } else {
                isBuySdew = false;
                rlSdewLayout.setVisibility(View.GONE);
                tvSdewTipBottom.setVisibility(View.GONE);
            }
        } else {
            // Fallback when there is no billing config: the car's off-minute and on-minute prices,
            // joined with a dash.
            tvCost.setText(StringTools.getPriceFormat(carInfoBean.off_minute_money) + "元/分钟 -" + StringTools.getPriceFormat(carInfoBean.on_minute_money) + "元/分钟");
        }
        // The switch image always follows isBuySdew after the config has been applied, including
        // the value kept from an earlier car when there was no config.
        if (isBuySdew) {
            ivOpen.setImageResource(R.mipmap.com_btn_on);
        } else {
            ivOpen.setImageResource(R.mipmap.com_btn_off);
        }
        if (carInfoBean.isRedCar()) {
            ivIsRedWallet.setVisibility(View.VISIBLE);
        } else {
            ivIsRedWallet.setVisibility(View.GONE);
        }
        // Loads the model image with full disk caching. A failed load shows the default car-list
        // image.
        Glide.with(getActivity()).load(carInfoBean.car_genre_img).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.company_img_carlist).into(ivOneCarImg);
        tvOneCarNumber.setText(carInfoBean.car_number);
        tvOneCarGenreName.setText(" | " + carInfoBean.car_genre_name + "(" + carInfoBean.car_seat + "座)");
        iocvOneIoc.setIOC(carInfoBean.getDianLiang());
        tvOneIoc.setText(StringTools.getDestenceString(carInfoBean.getEndurance(), "0.0") + "KM");
        // If the car supports neither fast nor slow charging, none of the branches runs and the
        // label keeps the previous car's text.
        if (carInfoBean.isFast() && carInfoBean.isSlow()) {
            tvChargingMethodType.setText("支持快/慢充");
        } else if (carInfoBean.isFast()) {
            tvChargingMethodType.setText("支持快充");
        } else if (carInfoBean.isSlow()) {
            tvChargingMethodType.setText("支持慢充");
        }
        // A car whose is_rent is 0 hides both the book and use buttons.
        if (carInfoBean.is_rent == 0) {
            tvSubscribe.setVisibility(View.GONE);
            tvUseCar.setVisibility(View.GONE);
        } else {
            tvSubscribe.setVisibility(View.VISIBLE);
            tvUseCar.setVisibility(View.VISIBLE);
        }
        // The package row and count appear only when the car reports packages.
        if (carInfoBean.isShowPackage()) {
            llCarPackagePrice.setVisibility(View.VISIBLE);
            tvCarPackageNumber.setText(carInfoBean.package_number + "个");
        } else {
            llCarPackagePrice.setVisibility(View.GONE);
        }
        // A pending refresh collapses an open package list so the previous car's packages are not
        // left on screen. The arrow icon then matches whatever visibility results.
        if (isFresh) {
            if (llListView.getVisibility() == View.VISIBLE) {
                llListView.setVisibility(View.GONE);
            }
        }
        if (llListView.getVisibility() == View.VISIBLE) {
            ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
        } else {
            ivShowPackagePrice.setImageResource(R.mipmap.com_icon_down_bq_20);
        }
    }

    /**
     * The car that the use, book, navigate and fee-page actions work on. Several click cases read
     * its car_id without a null check.
     */
    CarInfoBean mCarInfoBean;
    /**
     * The selected network point. When it is null, the network name, time, address and id are read
     * from the first car in bean.cars.
     */
    ResponseAllNetworkCoords.Point mPoint;

    /**
     * 被选中网点
     *
     * @param mPoint
     */
    public void setmPoint(ResponseAllNetworkCoords.Point mPoint) {
        // A non-null point fills the network header from the point through freshData. A null point
        // fills it from the first car of bean, and does nothing when bean or its car list is
        // missing or empty. The null branch leaves the inner-network label as it was.
        this.mPoint = mPoint;
        if (mPoint != null) {
            freshData();
        } else {
            if (bean != null && bean.cars != null && bean.cars.size() > 0) {
                tvNetworkName.setText(bean.cars.get(0).network_name);
                tvNetworkTime.setText("(" + bean.cars.get(0).getShowTime() + ")");
                tvNetworkAddress.setText(bean.cars.get(0).address);
                if (bean.cars.get(0).isOpenNetworkReturnDiscount()) {
                    tvIsNetworkReturnDiscount.setVisibility(View.VISIBLE);
                } else {
                    tvIsNetworkReturnDiscount.setVisibility(View.GONE);
                }
                if (bean.cars.get(0).isOpenNetworkCharge()) {
                    llNetworkMoney.setVisibility(View.VISIBLE);
                    tvReturnCarChange.setText(StringTools.getPriceFormat(bean.cars.get(0).network_money) + "元");
                } else {
                    llNetworkMoney.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Fills the network header from mPoint, which must be non-null.
     */
    private void freshData() {
        tvNetworkName.setText(mPoint.network_name);
        tvNetworkTime.setText("（" + mPoint.getShowTime() + "）");
        tvNetworkAddress.setText(mPoint.address);
        // The discount label also shows for networks flagged with is_red_network == 1, not only
        // when return discount is enabled.
        if (mPoint.isOpenNetworkReturnDiscount() || (mPoint.is_red_network == 1)) {
            tvIsNetworkReturnDiscount.setVisibility(View.VISIBLE);
        } else {
            tvIsNetworkReturnDiscount.setVisibility(View.GONE);
        }
        if (mPoint.isNetInside()) {
            tvIsNetInner.setVisibility(View.VISIBLE);
        } else {
            tvIsNetInner.setVisibility(View.GONE);
        }
        if (mPoint.isOpenNetworkCharge()) {
            llNetworkMoney.setVisibility(View.VISIBLE);
            // The charge row shows the network's return charge only when network charging is
            // enabled.
            tvReturnCarChange.setText(StringTools.getPriceFormat(mPoint.network_money) + "元");
        } else {
            llNetworkMoney.setVisibility(View.GONE);
        }
    }

    /**
     * Latest network car-list response. Its cars list drives the car list and the header fallback,
     * and its nowTime drives weekday pricing.
     */
    ResponseGetNetworkCarListInfo bean;

    /**
     * A null response clears the list. Otherwise its cars are shown, and cars must then be
     * non-null, because setList copies from it.
     */
    public void setBean(ResponseGetNetworkCarListInfo bean) {
        this.bean = bean;
        if (bean == null) {
            setList(new ArrayList<>());
        } else {
            setList(bean.cars);
        }
    }

    ArrayList<CarInfoBean> list;
    ArrayList<ResponseGetCarTimeShareBilling.CarPackagePriceBean> listCarPackagePriceBean;

    /**
     * Copies into the same ArrayList instance instead of replacing it, because the car adapter
     * built in initData holds that reference. A new list would leave the adapter showing old data.
     * The argument must be non-null.
     */
    public void setList(List<CarInfoBean> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
            this.list.addAll(list);
        } else {
            this.list.clear();
            this.list.addAll(list);
        }
        // Before initData runs there is no adapter yet. The copied data is then picked up when
        // initData builds the adapter around this list.
        if (mShortTimeListCarAdapter != null) {
            mShortTimeListCarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 定义预约业务逻辑
     */
    private ShortTimeBusinessInterface.SubscribeBusinessPresent mShortTimeImpl;
    /**
     * Network id picked just before the confirm dialogs in the use and book flows. The book dialog
     * callbacks read this field when the user confirms.
     */
    String networkId = null;

    @Override
    public void initData() {
        mShortTimeImpl = new ShortTimeImpl(this, getActivity());
        if (list == null) {
            list = new ArrayList<>();
        }
        if (listCarPackagePriceBean == null) {
            listCarPackagePriceBean = new ArrayList<>();
        }
        // Wraps listCarPackagePriceBean. The package fetch refills that same list in place, so the
        // adapter sees new items without a new adapter.
        mPriceAdapter = new PriceAdapter(listCarPackagePriceBean, R.layout.item_price);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mListView.setLayoutManager(mLayoutManager1);
        mPriceAdapter.setNoDataText("暂无套餐信息").setNoDataImg(R.mipmap.order_img_default);
        mListView.setAdapter(mPriceAdapter);
        mListView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp10)));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mShortTimeListCarAdapter = new ShortTimeListCarAdapter(list, R.layout.item_car_info);
        //设置布局管理器
        recyclerView.setLayoutManager(mLayoutManager);
        mShortTimeListCarAdapter.setNoDataText("暂无车辆").setNoDataImg(R.mipmap.order_img_default);
        // Row callbacks from the car list: the red-wallet fee page, car selection and navigation
        // to a car.
        mShortTimeListCarAdapter.setViewOnClickEvent(new ShortTimeListCarAdapter.ViewOnClickEvent() {
            @Override
            public void redCarWallet() {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 3;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }

            @Override
            public void selectCar(CarInfoBean carInfoBean, int position) {
                MobclickAgent.onEvent(getActivity(), "select_car");
                showOneCarInfo(carInfoBean, position);
                mMainShortUseCar.showCarLocation(carInfoBean, position);
            }

            @Override
            public void goThere(CarInfoBean carInfoBean) {
                MobclickAgent.onEvent(getActivity(), "car_nav");
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (carInfoBean != null && (carInfoBean.car_latitude != 0.0 || carInfoBean.car_longitude != 0.0)) {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = new LatLng(carInfoBean.car_latitude, carInfoBean.car_longitude);
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    } else {
                        Tools.showMessage("车辆位置异常");
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
            }
        });
        // Paging and pull-to-refresh are off, so the list shows only what setList provides.
        recyclerView.setAdapter(mShortTimeListCarAdapter);
        //关闭加载更多和下拉刷新
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        ivGoThere.setOnClickListener(this);
        tvIsNetworkReturnDiscount.setOnClickListener(this);
        tvIsNetworkCharge.setOnClickListener(this);
        ivOneClose.setOnClickListener(this);
        ivOpen.setOnClickListener(this);
        tvSdewTip.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvGuLiMoney.setOnClickListener(this);
        llNetworkMoney.setOnClickListener(this);
        ivShowPackagePrice.setOnClickListener(this);
        tvSubscribe.setOnClickListener(this);
        tvUseCar.setOnClickListener(this);
        tvNetworkName.setOnClickListener(this);
        tvNetworkTime.setOnClickListener(this);
        tvNetworkDetiel.setOnClickListener(this);
        tvJifenShuoming.setOnClickListener(this);
        ivIsRedWallet.setOnClickListener(this);
        ivGoToCar.setOnClickListener(this);
        tvIsNetInner.setOnClickListener(this);
        tvIsNetReturnCharge.setOnClickListener(this);
        // Builds the flip animator over the front and back card layouts. flipCard and flipCardFast
        // depend on it.
        mRotate3D = new Rotate3D(getActivity(), mFlCardFront, mFlCardBack, ivCardFront, ivCardBack);
        // Fills the network header from the first car of any response set before the views
        // existed.
        setmPoint(null);
    }

    /**
     * 查看单个车辆的详情
     *
     * @param carInfoBean
     */
    public void showOneCarInfo(CarInfoBean carInfoBean, int position) {
        Intent intent = new Intent(getActivity(), ShortTimeOneCarActivity.class);
        intent.putExtra("carInfoBean", carInfoBean);
        intent.putExtra("bean", bean);
        intent.putExtra("mPoint", mPoint);
        intent.putExtra("isUsingCar", isUsingCar);
        startActivityForResult(intent, 10008);
    }

    /**
     * 执行切换方法,有切换动画
     */
    private void flipCard() {
        mRotate3D.flipCard();
    }

    /**
     * 执行切换方法，没有切换动画
     */
    private void flipCardFast() {
        mRotate3D.flipCardFast();
    }

    /**
     * Flips only when the requested side is not already visible, so calling it again with the same
     * argument does not flip the card back.
     */
    public void showFronOrBack(boolean mIsShowBack) {
        if (mIsShowBack) {
            if (mFlCardBack.getVisibility() != View.VISIBLE) {
                flipCardFast();
            }
        } else {
            if (mFlCardFront.getVisibility() != View.VISIBLE) {
                flipCardFast();
            }
        }
    }

    /**
     * Tears down the presenter before the base class and unbinding. This relies on initData having
     * created the presenter.
     */
    @Override
    public void onDestroyView() {
        mShortTimeImpl.onDestroy();
        super.onDestroyView();
        //解绑定
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The network name, detail icon and time all open network details. The id comes from
            // mPoint, otherwise from the first car. Nothing happens when neither is available.
            case R.id.tv_network_name:
            case R.id.tv_network_detiel:
            case R.id.tv_network_time: {
                if (mPoint != null) {
                    getNetworkInfoRequestCopy("" + mPoint.getNetworkId());
                } else {
                    if (bean != null && bean.cars != null && bean.cars.size() > 0) {
                        getNetworkInfoRequestCopy("" + bean.cars.get(0).network_id);
                    }
                }

            }
            break;
            // Opens the type 4 fee page with no network id. The tv_is_network_charge case builds
            // the same page but adds mPoint's id.
            case R.id.ll_network_money: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 4;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            // Clearing the package choice means later use or book requests send no package id.
            case R.id.iv_one_close: {
                if (mPriceAdapter != null) {
                    mPriceAdapter.selectPosition = null;
                    mPriceAdapter.notifyDataSetChanged();
                }
            }
            break;
            // Same navigation checks as the list's goThere, but for the car shown in the panel.
            case R.id.iv_go_to_car: {
                MobclickAgent.onEvent(getActivity(), "car_nav");
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (mCarInfoBean != null && (mCarInfoBean.car_latitude != 0.0 || mCarInfoBean.car_longitude != 0.0)) {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng = new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude);
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    } else {
                        Tools.showMessage("车辆位置异常");
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
            }
            break;
            // Fee page of type 3 for the red-wallet icon and the incentive-money text. Car and
            // network ids are added only when known.
            case R.id.iv_is_red_wallet:
            case R.id.tv_gu_li_money: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 3;
                if (mCarInfoBean != null) {
                    mRequestQuestion.car_id = mCarInfoBean.car_id;
                }
                if (mPoint != null) {
                    mRequestQuestion.network_id = mPoint.getNetworkId();
                }
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            // Opens PanoramaActivity with the current car; the car may be null.
            case R.id.tv_remark: {
                Intent intent = new Intent(MyAppcation.getMyAppcation(), PanoramaActivity.class);
                intent.putExtra("bean", mCarInfoBean);
                startActivity(intent);
            }
            break;
            // Fee page of type 1 for the current car, with the network id when a point is
            // selected. It reads mCarInfoBean.car_id without a null check.
            case R.id.tv_jifen_shuoming: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 1;
                mRequestQuestion.car_id = mCarInfoBean.car_id;
                if (mPoint != null) {
                    mRequestQuestion.network_id = mPoint.getNetworkId();
                }
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            // Fetches packages when a refresh is pending or nothing has been loaded yet. Otherwise
            // it only toggles the list and its arrow. Without a current car, it asks the user to
            // pick a car again.
            case R.id.iv_show_package_price: {
                if (isFresh || listCarPackagePriceBean.size() == 0) {
                    if (mCarInfoBean != null) {
                        RequestGetCarTimeSharePackagePrice mRequestGetCarTimeSharePackagePrice = new RequestGetCarTimeSharePackagePrice();
                        mRequestGetCarTimeSharePackagePrice.car_id = mCarInfoBean.car_id;
                        // The progress dialog is dismissed on both the response path and the error
                        // path.
                        promptDialog.show();
                        MyAppcation.getMyAppcation().getPostData(this, mRequestGetCarTimeSharePackagePrice, new GetDataInterFace<String>() {
                            @Override
                            public void onResponse(String response) {
                                promptDialog.dismiss();
                                llListView.setVisibility(View.VISIBLE);
                                ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
                                isFresh = false;
                                mPriceAdapter.selectPosition = null;
                                mPriceAdapter.notifyDataSetChanged();
                                // The response replaces the package items in place, and the
                                // previous selection is reset so a stale package id is not sent.
                                ResponseGetCarTimeShareBilling mResponseGetCarTimeShareBilling = JSON.parseObject(response, ResponseGetCarTimeShareBilling.class);
                                listCarPackagePriceBean.clear();
                                listCarPackagePriceBean.addAll(mResponseGetCarTimeShareBilling.getCarPackagePrice());
                            }
                        }, new DisssmissInterFace() {
                            @Override
                            public void putError(VolleyError error) {
                                promptDialog.dismiss();
                            }
                        });
                    } else {
                        Tools.showMessage("请重新选择车辆");
                    }
                } else {
                    if (llListView.getVisibility() == View.VISIBLE) {
                        llListView.setVisibility(View.GONE);
                        ivShowPackagePrice.setImageResource(R.mipmap.com_icon_down_bq_20);
                    } else {
                        llListView.setVisibility(View.VISIBLE);
                        ivShowPackagePrice.setImageResource(R.mipmap.com_icon_up_bq_20);
                    }
                }
            }
            break;
            // Fee page of type 2 for the protection tip, using the current car's id.
            case R.id.tv_sdew_tip: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 2;
                mRequestQuestion.car_id = mCarInfoBean.car_id;
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);

            }
            break;
            // Switching protection off needs confirmation: the dialog warns that the user bears
            // accident and downtime costs, and only its confirm button flips the flag. Switching
            // on happens at once.
            case R.id.iv_open: {
                if (isBuySdew) {
                    //关掉保险,显示提示框
                    TipDialog tipDialog = new TipDialog(context, "温馨提示", "如未购买出行保障服务，用车期间\n发生交通事故，您需承担所有车辆\n损失及因维修造成的停运损失费用。", new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String str) {
                            isBuySdew = !isBuySdew;
                            if (isBuySdew) {
                                ivOpen.setImageResource(R.mipmap.com_btn_on);
                            } else {
                                ivOpen.setImageResource(R.mipmap.com_btn_off);
                            }
                        }
                    });
                    tipDialog.show();
                    // The button labels are set after show(). The confirm callback toggles
                    // isBuySdew, which was true when the dialog opened, so confirming turns
                    // protection off.
                    tipDialog.setRightStr("确定");
                    tipDialog.setLeftStr("取消");
                } else {
                    isBuySdew = !isBuySdew;
                    if (isBuySdew) {
                        ivOpen.setImageResource(R.mipmap.com_btn_on);
                    } else {
                        ivOpen.setImageResource(R.mipmap.com_btn_off);
                    }
                }
            }
            break;
            //返回到用车页面
            case R.id.iv_using_car: {
                if (mMainShortUseCar != null) {
                    mMainShortUseCar.showMyOrder();
                }
            }
            break;
            //用车
            case R.id.tv_use_car: {
                MobclickAgent.onEvent(getActivity(), "car_used");
                ResponseUserBean userbean = MyAppcation.getMyAppcation().getUserBean();
                if (userbean == null) {
                    Intent intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (isUsingCar) {
                        OneButtonDialog myDialog = new OneButtonDialog(getActivity(), "温馨提示", "您正在用车中，点击右上角“租车中”按钮返回至您的用车页面", "我知道了");
                        myDialog.show();
                    } else {
                        promptDialog.show();
                        ChangDataTools.getUserInformationStatusRequest(userbean, getActivity(), new BaseDataInterFace() {
                            @Override
                            public void success() {
                                promptDialog.dismiss();
                                if (mCarInfoBean == null) {
                                    Tools.showMessage("请重新选择车辆");
                                    return;
                                }
                                // With no point and an empty list, the flow stops silently.
                                // userCar takes its network id from mPoint or the car, not from
                                // this field.
                                networkId = null;
                                if (mPoint != null) {
                                    networkId = "" + mPoint.networkId;
                                } else {
                                    if (bean != null && bean.cars != null && bean.cars.size() > 0) {
                                        networkId = bean.cars.get(0).network_id;
                                    } else {
                                        return;
                                    }
                                }
                                // AMap's calculateLineDistance returns metres. Example: a remind
                                // distance of 5000 and a car 7300 m away exceeds it, so the dialog
                                // shows the distance divided by 1000, about 7.3 km. A car within
                                // 5000 m goes straight to the password dialog. The same happens
                                // when the location is unknown or bean is null.
                                if (MyAppcation.getMyAppcation().getMyLocation() != null && bean != null) {
                                    float desence = AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude));
                                    if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即用车?", new MyDialogButton() {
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
            }
            break;
            //导航到网点
            case R.id.iv_go_there: {
                if (MyAppcation.getMyAppcation().getMyLocation() != null) {
                    if (mPoint != null || (bean != null && bean.cars != null && bean.cars.size() != 0)) {
                        LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                        LatLng endLatLng;
                        if (mPoint != null) {
                            endLatLng = new LatLng(mPoint.getLatLng().latitude, mPoint.getLatLng().longitude);
                        } else {
                            endLatLng = new LatLng(bean.cars.get(0).car_latitude, bean.cars.get(0).car_longitude);
                        }
                        AndroidTool.startNaviActivity(getActivity(), startLatLng, endLatLng);
                    } else {
                        Tools.showMessage("网点位置异常");
                    }
                } else {
                    Tools.showMessage("导航失败，未获取到您的位置信息!");
                }
            }
            break;
            //显示网点费用说明
            case R.id.tv_is_network_charge: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 4;
                if (mPoint != null) {
                    mRequestQuestion.network_id = mPoint.getNetworkId();
                }
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            //显示还车优惠费用说明
            case R.id.tv_is_network_return_discount: {
                RequestChargeInfo mRequestQuestion = new RequestChargeInfo();
                mRequestQuestion.type = 3;
                if (mPoint != null) {
                    mRequestQuestion.network_id = mPoint.getNetworkId();
                }
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", mRequestQuestion.getUrl() + "?" + BeanTools.getStr1(mRequestQuestion));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "费用说明");
                startActivity(intent);
            }
            break;
            //显示充电还车网点
            case R.id.tv_is_net_return_charge: {
                RequestChargeReturnCar requestChargeReturnCar = new RequestChargeReturnCar();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", requestChargeReturnCar.getUrl() + "?" + BeanTools.getStr1(requestChargeReturnCar));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "充电还车网点");
                startActivity(intent);
            }
            break;
            // Logs the event, then opens the inner-network page built from RequestAppInnerNet.
            case R.id.tv_is_net_inner: {
                MobclickAgent.onEvent(getActivity(), "inner_net");
                RequestAppInnerNet requestAppInnerNet = new RequestAppInnerNet();
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                intent.putExtra("url", requestAppInnerNet.getUrl() + "?" + BeanTools.getStr1(requestAppInnerNet));
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "内部网点");
                startActivity(intent);
            }
            break;
            //预约
            case R.id.tv_subscribe:
                MobclickAgent.onEvent(getActivity(), "book_car_minute_time");
                if (isUsingCar) {
                    OneButtonDialog myDialog = new OneButtonDialog(getActivity(), "温馨提示", "您正在用车中，点击右上角“租车中”按钮返回至您的用车页面", "我知道了");
                    myDialog.show();
                } else {
                    if (mShortTimeImpl.validate(false)) {
                        //验证用户信息状态
                        ChangDataTools.getUserInformationStatusRequest(MyAppcation.getMyAppcation().getUserBean(), getActivity(), new BaseDataInterFace() {
                            @Override
                            public void success() {
                                promptDialog.dismiss();
                                if (mCarInfoBean == null) {
                                    Tools.showMessage("请重新选择车辆");
                                    return;
                                }
                                // Booking goes ahead only with list data; without a known location
                                // the distance counts as 0. Both branches ask for confirmation, and
                                // the far branch also states the distance.
                                if (bean != null) {
                                    networkId = null;
                                    if (mPoint != null) {
                                        networkId = "" + mPoint.networkId;
                                    } else {
                                        if (bean != null && bean.cars != null && bean.cars.size() > 0) {
                                            networkId = bean.cars.get(0).network_id;
                                        } else {
                                            return;
                                        }
                                    }
                                    // With no location the distance is 0, so the near dialog is
                                    // shown unless the remind distance is negative.
                                    float desence = MyAppcation.getMyAppcation().getMyLocation() == null ? 0 : AMapUtils.calculateLineDistance(MyAppcation.getMyAppcation().getMyLocation(), new LatLng(mCarInfoBean.car_latitude, mCarInfoBean.car_longitude));
                                    if (MyAppcation.getMyAppcation().getDistanceRemind() < desence) {
                                        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "距您" + StringTools.getDestenceString(desence / 1000) + "公里，是否立即预约?", new MyDialogButton() {
                                            @Override
                                            public void setTitle(int flag, String str) {
                                                // Sends the picked package id when there is one,
                                                // otherwise null, together with the current
                                                // protection flag, car and networkId.
                                                if (mPriceAdapter != null && (mPriceAdapter.selectPosition != null)) {
                                                    mShortTimeImpl.startSubscribe(mPriceAdapter.selectPosition.getCar_package_price_id(), isBuySdew, mCarInfoBean, networkId);
                                                } else {
                                                    mShortTimeImpl.startSubscribe(null, isBuySdew, mCarInfoBean, networkId);
                                                }
                                            }
                                        });
                                        tipDialog.show();
                                    } else {
                                        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", "是否立即预约?", new MyDialogButton() {
                                            @Override
                                            public void setTitle(int flag, String str) {
                                                // Same call as the far branch. The near dialog
                                                // differs only in its text.
                                                if (mPriceAdapter != null && (mPriceAdapter.selectPosition != null)) {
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

    /**
     * Asks for the user's password and passes the entered text (t) to userCar with protection as 1
     * or 0 and the picked package id or null. Cancel only closes the dialog.
     */
    private void startUseCar() {
        PasswordDialog mydialog = new PasswordDialog(getActivity());
        mydialog.setDialogInterFace("取消", new DialogInterFace() {
            @Override
            public void right(int flag, Object t) {
                mydialog.dismiss();
                if (isBuySdew) {
                    if (mPriceAdapter != null && (mPriceAdapter.selectPosition != null)) {
                        userCar(t.toString(), 1, mPriceAdapter.selectPosition.getCar_package_price_id());
                    } else {
                        userCar(t.toString(), 1, null);
                    }
                } else {
                    if (mPriceAdapter != null && (mPriceAdapter.selectPosition != null)) {
                        userCar(t.toString(), 0, mPriceAdapter.selectPosition.getCar_package_price_id());
                    } else {
                        userCar(t.toString(), 0, null);
                    }
                }
            }

            @Override
            public void left(int flag, Object t) {
                mydialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds and posts the use-car order. The password text is encoded with Des4 before it goes
     * into user_pin, and subscribe_order_id is sent as 0. The network id comes from the selected
     * point, otherwise from the car. mCarInfoBean must be non-null.
     */
    protected void userCar(String string, int isBuySdew, String packagePriceId) {
        RequestAppAddUserOrder requestBean = new RequestAppAddUserOrder();
        requestBean.user_pin = Des4.encode(string);
        requestBean.car_id = mCarInfoBean.car_id;
        requestBean.subscribe_order_id = 0;
        requestBean.is_buy_sdew = isBuySdew;
        requestBean.package_price_id = packagePriceId;
        if (mPoint != null) {
            requestBean.network_id = mPoint.networkId;
        } else {
            requestBean.network_id = mCarInfoBean.network_id;
        }
        GetDataInterFaceCopyNoErrorMessage<String> listener = new GetDataInterFaceCopyNoErrorMessage<String>() {
            @Override
            public void onResponseCode(int code, String msg, String response) {
                promptDialog.dismiss();
                if (code == 9004) {
                    String tip = "您的分时押金不足，是否前往充值?";
                    TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", tip, new MyDialogButton() {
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
                promptDialog.dismiss();
                ResponseAppUserOrder bean = JSON.parseObject(response, ResponseAppUserOrder.class);
                mMainShortUseCar.startToUseCar(bean);
                //开启音乐
                Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                intentSV.putExtra("type", 5);
                MyAppcation.getMyAppcation().startService(intentSV);
            }
        };
        // Shown before the post. Each of the three callbacks dismisses it.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(getActivity(), requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Fetches details for the given network id and opens NetWorkDetalsActivity with the parsed
     * response. The progress dialog closes on both success and error.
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
    public void isTooFar(boolean isSubscribe, String msg) {
    }

    @Override
    public void unLogin() {
        Intent intent = new Intent(MyAppcation.getMyAppcation(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void isRent() {
        OneButtonDialog myDialog = new OneButtonDialog(getActivity(), "温馨提示", "您正在用车中，点击右上角红色“用车中”按钮返回至您的用车页面", "我知道了");
        myDialog.show();
    }

    @Override
    public void showDialog() {
        promptDialog.show();
    }

    @Override
    public void dissDialog() {
        promptDialog.dismiss();
    }

    /**
     * 预约成功
     */
    @Override
    public void successSubscribe(SubscribeOrderInfo bean) {
        mMainShortUseCar.sucessSubcribe(bean);
        //开启音乐
        Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
        intentSV.putExtra("type", 4);
        MyAppcation.getMyAppcation().startService(intentSV);
    }

    @Override
    public void failSubscribe() {
    }

    @Override
    public void failSubscribeToUseCar() {

    }

    /**
     * 提示现在用车或者预约
     *
     * @param str
     */
    @Override
    public void subscribeTip(String str) {
        // Confirming runs the full use-car click flow again through performClick, including the
        // login, in-use and distance checks.
        TipDialog tipDialog = new TipDialog(getActivity(), "温馨提示", str, new MyDialogButton() {
            @Override
            public void setTitle(int flag, String str) {
                tvUseCar.performClick();
            }
        });
        tipDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10008 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras().getInt("type") == 1) {
                ResponseAppUserOrder bean = data.getExtras().getParcelable("bean");
                mMainShortUseCar.startToUseCar(bean);
                //开启音乐
                Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                intentSV.putExtra("type", 5);
                MyAppcation.getMyAppcation().startService(intentSV);
            } else {
                SubscribeOrderInfo bean = data.getExtras().getParcelable("bean");
                mMainShortUseCar.sucessSubcribe(bean);
                //开启音乐
                Intent intentSV = new Intent(MyAppcation.getMyAppcation(), MusicService.class);
                intentSV.putExtra("type", 4);
                MyAppcation.getMyAppcation().startService(intentSV);
            }
        }
    }
}
