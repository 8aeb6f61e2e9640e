/*
 * Shows the itemised cost breakdown of a time-share car order. initView reads the order money bean
 * and a coupon bean from the launching intent into fields, and initData then uses that bean to
 * decide which rows are shown or hidden, fills in their amounts, and greys out the driving and
 * parking rows when a base price or daily cap applies. initData reads only the field set by
 * initView, so the bean must be stored before initData runs. Package rows get click listeners from
 * getOnClickListener, which open a dialog describing the package. initEvent makes the
 * store-package row open a web page for the user's package.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.dialog.TipLeftRightDialog;
import com.xm.sunxingzheapp.myinterface.DialogInterFace;
import com.xm.sunxingzheapp.request.bean.RequestStoreDetail;
import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;
import com.xm.sunxingzheapp.response.bean.ResponseGetCarTimeShareBilling;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserTimeShareOrderMoney;
import com.xm.sunxingzheapp.response.bean.ResponseUserCouponsList;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.StringTools;

/**
 * 分时订单 费用明细
 */

public class ShortTimeOrderPayDetailActivity extends BaseActivity {

    /**
     * Order money bean taken from the "bean" intent extra. It stays null when that extra is
     * absent, and initData then fills nothing.
     */
    private ResponseGetUserTimeShareOrderMoney orderBeanMoney;
    /**
     * Coupon bean taken from the "mUserCouponsBean" intent extra.
     */
    private ResponseUserCouponsList mUserCouponsBean;

    /**
     * ButterKnife.bind fills this field and the ones below from the layout ids. They stay null
     * until bind runs after setContentView.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.ll_other_pay)
    LinearLayout llOtherPay;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_day_top)
    LinearLayout llDayTop;
    @BindView(R.id.ll_not_pay)
    LinearLayout llNotPay;
    @BindView(R.id.ll_discount_pay)
    LinearLayout llDiscountPay;

    @BindView(R.id.contentScrollView)
    NestedScrollView contentScrollView;
    @BindView(R.id.tv_car_package_price)
    TextView tvCarPackagePrice;
    @BindView(R.id.tv_car_on_money)
    TextView tvCarOnMoney;
    @BindView(R.id.tv_car_on_time)
    TextView tvCarOnTime;
    @BindView(R.id.tv_car_off_money)
    TextView tvCarOffMoney;
    @BindView(R.id.tv_car_off_time)
    TextView tvCarOffTime;
    @BindView(R.id.cl_days)
    CustomLayout clDays;
    @BindView(R.id.cl_day_money)
    CustomLayout clDayMoney;
    @BindView(R.id.cl_return_pay)
    CustomLayout clReturnPay;
    @BindView(R.id.ll_use_car_pay)
    LinearLayout llUseCarPay;
    @BindView(R.id.cl_package_in_time)
    CustomLayout clPackageInTime;
    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.ll_package_not_use)
    LinearLayout llPackageNotUse;
    @BindView(R.id.ll_store_package)
    LinearLayout llStorePackage;

    @BindView(R.id.tv_day_pay_top)
    TextView tvDayPayTop;
    @BindView(R.id.tv_run_cost_tip)
    TextView tvRunCostTip;
    @BindView(R.id.tv_stop_cost_tip)
    TextView tvStopCostTip;
    @BindView(R.id.tv_package_name_pay_not)
    TextView tvPackageNamePayNot;
    @BindView(R.id.tv_package_name_not)
    TextView tvPackageNameNot;
    @BindView(R.id.tv_store_package)
    TextView tvStorePackage;
    @BindView(R.id.tv_store_package_pay)
    TextView tvStorePackagePay;
    @BindView(R.id.tv_package_name_not_describe)
    TextView tvPackageNameNotDescribe;
    @BindView(R.id.ll_layout_2)
    LinearLayout llLayout2;
    @BindView(R.id.cl_base_price)
    CustomLayout clBasePrice;
    @BindView(R.id.v_line_other)
    View vLineOther;
    @BindView(R.id.v_top_pay)
    View vTopPay;
    @BindView(R.id.cl_discount_vip)
    CustomLayout clDiscountVip;
    @BindView(R.id.cl_async_return_pay)
    CustomLayout clAsyncReturnPay;
    @BindView(R.id.cl_sdew)
    CustomLayout clSdew;
    @BindView(R.id.cl_park_discount)
    CustomLayout clParkDiscount;
    @BindView(R.id.v_line_discount)
    View vLineDiscount;
    @BindView(R.id.v_line_package)
    View vLinePackage;
    @BindView(R.id.v_line_not_pay)
    View vLineNotPay;
    @BindView(R.id.iv_package_img2)
    ImageView ivPackageImg2;
    @BindView(R.id.iv_store_package)
    ImageView ivStorePackage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setContentView must come before ButterKnife.bind, because bind looks up each id in the
        // view hierarchy that this call creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_time_order_pay_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // getParcelableExtra returns null when no "bean" extra was passed, which is why initData
        // checks for null before reading anything.
        orderBeanMoney = getIntent().getParcelableExtra("bean");
        mUserCouponsBean = getIntent().getParcelableExtra("mUserCouponsBean");

        // Replaces the back arrow with a close icon and clears the title, so the screen carries no
        // title text.
        back.setImageResource(R.mipmap.bar_icon_close_20);
        setMyTitle("");


    }

    @Override
    public void initData() {

        // With no order bean there is nothing to show, so every row keeps its visibility from the
        // layout.
        if (orderBeanMoney == null) {

            return;
        }

        // A flag value of 1 shows the base price row. The six running and parking labels and
        // amounts are then greyed, which separates them visually from the base price that is
        // shown.
        if (orderBeanMoney.getApp_is_show_base_price() == 1) {
            clBasePrice.setVisibility(View.VISIBLE);

            clBasePrice.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getBase_price()) + "元");

            tvRunCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            tvCarOnMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            tvCarOnTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));

            tvStopCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            tvCarOffTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            tvCarOffMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));

        } else {
            clBasePrice.setVisibility(View.GONE);
        }

        // The sdew row appears only when the flag is exactly 1. Any other value hides it.
        if (orderBeanMoney.getOrderMoneyInfoArr().getIs_buy_sdew() == 1) {
            clSdew.setVisibility(View.VISIBLE);
            clSdew.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getSdew_total()) + "元");
        } else {
            clSdew.setVisibility(View.GONE);
        }


        // Network point tied to the order. When it is null, no return-fee information exists, and
        // the else branch hides that row.
        ResponseAllNetworkCoords.Point mPbean = orderBeanMoney.getmPbean();

        if (mPbean != null) {

            //是否需要显示还车费用
            if (mPbean.isOpenNetworkCharge()) {
                clReturnPay.setVisibility(View.VISIBLE);
                clReturnPay.setText2(StringTools.getPriceFormat(mPbean.network_money) + "元");
            } else {
                clReturnPay.setVisibility(View.GONE);
            }

            // Collapses the whole "other fees" group and its divider when none of its rows has
            // anything to show: no return fee, no sdew purchase and an async return amount of
            // exactly zero.
            if (!mPbean.isOpenNetworkCharge() && orderBeanMoney.getOrderMoneyInfoArr().getIs_buy_sdew() != 1 && orderBeanMoney.getAsync_return_car_money() == 0D) {
                llOtherPay.setVisibility(View.GONE);
                vLineOther.setVisibility(View.GONE);
            }

        } else {
            clReturnPay.setVisibility(View.GONE);
        }

        // The async return row appears only for a strictly positive amount, so zero keeps it
        // hidden.
        if (orderBeanMoney.getAsync_return_car_money() > 0D) {

            clAsyncReturnPay.setVisibility(View.VISIBLE);
            clAsyncReturnPay.setText2(StringTools.getPriceFormat(orderBeanMoney.getAsync_return_car_money()) + "元");
        } else {
            clAsyncReturnPay.setVisibility(View.GONE);
        }

        // Applies the same collapse rule as above for an order without a network point. In that
        // case the return fee row is absent, so only sdew and the async return amount decide.
        if (orderBeanMoney.getOrderMoneyInfoArr().getIs_buy_sdew() != 1 && mPbean == null && orderBeanMoney.getAsync_return_car_money() == 0D) {
            llOtherPay.setVisibility(View.GONE);
            vLineOther.setVisibility(View.GONE);
        }

        //如果用户 使用了 门店套餐  折扣 记录
        if (orderBeanMoney.getOrderMoneyInfoArr().getIs_use_user_package() == 1 && orderBeanMoney.getIsShowVipDiscount()) {
            llDiscountPay.setVisibility(View.VISIBLE);
            vLineDiscount.setVisibility(View.VISIBLE);
            clPackageInTime.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getUser_package_discount()) + "元");
            tvStorePackage.setText(orderBeanMoney.getOrderMoneyInfoArr().getPackage_name());
            tvStorePackagePay.setText("-" + StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getUser_package_discount()) + "元");

            clDiscountVip.setText2("-" + StringTools.getPriceFormat(orderBeanMoney.user_vip_discount_money) + "元");
        } else if (orderBeanMoney.getOrderMoneyInfoArr().getIs_use_user_package() != 1 && !orderBeanMoney.getIsShowVipDiscount()) {
            clPackageInTime.setVisibility(View.GONE);
            vLineDiscount.setVisibility(View.GONE);

            llDiscountPay.setVisibility(View.GONE);
        } else if (orderBeanMoney.getOrderMoneyInfoArr().getIs_use_user_package() == 1 && !orderBeanMoney.getIsShowVipDiscount()) {
            llDiscountPay.setVisibility(View.VISIBLE);
            vLineDiscount.setVisibility(View.VISIBLE);
            clPackageInTime.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getUser_package_discount()) + "元");
            tvStorePackage.setText(orderBeanMoney.getOrderMoneyInfoArr().getPackage_name());
            tvStorePackagePay.setText("-" + StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getUser_package_discount()) + "元");

            clDiscountVip.setVisibility(View.GONE);

        } else if (orderBeanMoney.getOrderMoneyInfoArr().getIs_use_user_package() != 1 && orderBeanMoney.getIsShowVipDiscount()) {

            llDiscountPay.setVisibility(View.VISIBLE);
            vLineDiscount.setVisibility(View.VISIBLE);
            clPackageInTime.setVisibility(View.GONE);
            llStorePackage.setVisibility(View.GONE);
            clDiscountVip.setText2("-" + StringTools.getPriceFormat(orderBeanMoney.user_vip_discount_money) + "元");
        }

        // Show type 1 reads the plain daily totals (car_on, car_off, mileage, top_money). Any
        // other show type reads the package_price_ counterparts of those figures in the else
        // branch.
        if (orderBeanMoney.getOrderMoneyInfoArr().getShowType() == 1) {
            // When the daily cap flag is 1, the cap amount row appears. The running and parking
            // rows are greyed in the same way as for the base price.
            if (orderBeanMoney.getOrderMoneyInfoArr().getIs_top_today_money() == 1) {
                llDayTop.setVisibility(View.VISIBLE);
                tvDayPayTop.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getNow_everyday_top_money()));


                tvRunCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOnMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOnTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));

                tvStopCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOffTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOffMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            } else {
                llDayTop.setVisibility(View.GONE);
            }

            // The capped-days block shows when the day count plus the capped total is positive.
            // Each of its two rows is then decided separately. For example, 2 days with a total of
            // 0 shows "2天" in the days row and hides the money row.
            if ((orderBeanMoney.getOrderMoneyInfoArr().getTop_money_times() + orderBeanMoney.getOrderMoneyInfoArr().getTop_money_total()) > 0) {
                if (orderBeanMoney.getOrderMoneyInfoArr().getTop_money_times() <= 0) {
                    clDays.setVisibility(View.GONE);
                } else {
                    clDays.setVisibility(View.VISIBLE);
                    clDays.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getTop_money_times()) + "天");
                }

                // The capped money row needs a strictly positive total. In this branch its text
                // carries no unit suffix.
                if (orderBeanMoney.getOrderMoneyInfoArr().getTop_money_total() > 0D) {
                    clDayMoney.setVisibility(View.VISIBLE);
                    clDayMoney.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getTop_money_total()));
                } else {
                    clDayMoney.setVisibility(View.GONE);
                }
                if (orderBeanMoney.getOrderMoneyInfoArr().getTop_money_times() <= 0 && orderBeanMoney.getOrderMoneyInfoArr().getTop_money_total() <= 0D) {
                    llTop.setVisibility(View.GONE);
                    vTopPay.setVisibility(View.GONE);
                }


            } else {
                llTop.setVisibility(View.GONE);
                vTopPay.setVisibility(View.GONE);
            }

            // Billing type 1 splits the charge into driving time and parked time, both in minutes.
            // Any other type splits it into duration and mileage, with the distance shown in 公里.
            if (orderBeanMoney.getOrderMoneyInfoArr().getBilling_type() == 1) {

                tvRunCostTip.setText("行驶计费");
                tvStopCostTip.setText("停车计费");
                // Splits the minute total into whole hours and the leftover minutes with integer
                // division and remainder.
                int hour = orderBeanMoney.getOrderMoneyInfoArr().getCar_on_minute_today_total() / 60;

                int min = orderBeanMoney.getOrderMoneyInfoArr().getCar_on_minute_today_total() % 60;
                // Only hours modulo 24 are printed, and a zero hour part is left out entirely. For
                // example, 90 minutes gives "1小时30分钟", 1500 minutes gives hour 25 and prints
                // "1小时0分钟", and 1440 minutes prints "0分钟".
                tvCarOnTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");

                tvCarOnMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getCar_on_money_today_total()) + "元");

                hour = orderBeanMoney.getOrderMoneyInfoArr().getCar_off_minute_today_total() / 60;

                min = orderBeanMoney.getOrderMoneyInfoArr().getCar_off_minute_today_total() % 60;
                // The parked-time text follows the same hour and minute rule as the driving time,
                // so whole days are dropped here as well.
                tvCarOffTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");

                tvCarOffMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getCar_off_money_today_total()) + "元");
            } else {
                tvRunCostTip.setText("时长计费");
                tvStopCostTip.setText("里程计费");
                int hour = orderBeanMoney.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() / 60;

                int min = orderBeanMoney.getOrderMoneyInfoArr().getCar_mileage_minute_today_total() % 60;
                tvCarOnTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");

                tvCarOnMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getCar_mileage_minute_today_money_total()) + "元");

                // The mileage total is appended directly, with no price formatting, and followed
                // by 公里.
                tvCarOffTime.setText(orderBeanMoney.getOrderMoneyInfoArr().getCar_mileage_today_total() + "公里");

                tvCarOffMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getCar_mileage_today_money_total()) + "元");
            }


            // With no package price data, both package blocks and their dividers are hidden.
            if (orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr() == null) {
                llPackage.setVisibility(View.GONE);
                vLinePackage.setVisibility(View.GONE);

                llNotPay.setVisibility(View.GONE);
                vLineNotPay.setVisibility(View.GONE);
            } else {

                // In show type 1 a package exists but was not applied. The applied-package row
                // stays hidden, and the "not used" row shows the package name and its total price.
                llPackage.setVisibility(View.GONE);
                vLinePackage.setVisibility(View.GONE);

                llNotPay.setVisibility(View.VISIBLE);
                vLineNotPay.setVisibility(View.VISIBLE);
                tvPackageNameNot.setText(orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name());

                //设置 中划线
                tvPackageNamePayNot.setPaintFlags(tvPackageNamePayNot.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvPackageNamePayNot.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceTotal()) + "元");


                ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean = orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr();
                // One listener is shared by the package name and its enclosing row, so tapping
                // either one opens the same package details dialog.
                View.OnClickListener l = getOnClickListener(mCarPackagePriceBean);
                tvPackageNameNot.setOnClickListener(l);
                findViewById(R.id.ll_package_not_use).setOnClickListener(l);
            }

        } else {

            //是否显示整天的停车费用，及天数，展示情况如上
            if (orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_is_top_today_money() == 1) {
                llDayTop.setVisibility(View.VISIBLE);
                tvDayPayTop.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getNow_everyday_top_money()));


                tvRunCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOnMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOnTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));

                tvStopCostTip.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOffTime.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
                tvCarOffMoney.setTextColor(ContextCompat.getColor(this, R.color.gray_more_text_color));
            } else {
                llDayTop.setVisibility(View.GONE);
            }

            // Same positivity rule as the show-type-1 block, applied to the package day count and
            // total. Here the day count is concatenated as-is rather than price-formatted.
            if ((orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_times() + orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_total()) > 0) {
                if (orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_times() <= 0) {
                    clDays.setVisibility(View.GONE);
                } else {
                    clDays.setVisibility(View.VISIBLE);
                    clDays.setText2(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_times() + "天");
                }

                // Unlike the show-type-1 block, the money text here ends in "元/天". This branch
                // writes the text but does not set the row visible, so the row keeps its existing
                // visibility.
                if (orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_total() > 0D) {
                    clDayMoney.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_total()) + "元/天");
                } else {
                    clDayMoney.setVisibility(View.GONE);
                }


                if (orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_times() <= 0 && orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_top_money_total() <= 0D) {
                    llTop.setVisibility(View.GONE);
                }


            } else {
                // With no package-capped days or money, the block, its divider and both of its
                // rows are hidden.
                llTop.setVisibility(View.GONE);
                vTopPay.setVisibility(View.GONE);
                clDays.setVisibility(View.GONE);
                clDayMoney.setVisibility(View.GONE);
            }

            // Billing split as above, but with the package_price_ minute and money totals. The
            // same rule applies of dropping whole days from the hour count.
            if (orderBeanMoney.getOrderMoneyInfoArr().getBilling_type() == 1) {

                tvRunCostTip.setText("行驶计费");
                tvStopCostTip.setText("停车计费");
                int hour = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() / 60;

                int min = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_on_minute_today_total() % 60;
                tvCarOnTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");

                tvCarOnMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_on_money_today_total()) + "元");

                hour = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() / 60;
                min = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_off_minute_today_total() % 60;
                tvCarOffTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");
                tvCarOffMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_off_money_today_total()) + "元");
            } else {
                tvRunCostTip.setText("时长计费");
                tvStopCostTip.setText("里程计费");
                // Duration-and-mileage billing reads the package minute total for the time row and
                // the package mileage total for the distance row.
                int hour = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() / 60;

                int min = orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_today_total() % 60;
                tvCarOnTime.setText((hour % 24 == 0 ? "" : (hour % 24) + "小时") + min + "分钟");

                tvCarOnMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_mileage_minute_money_today_total()) + "元");

                tvCarOffTime.setText(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_mileage_today_total() + "公里");

                tvCarOffMoney.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackage_price_car_usemileage_money_today_total()) + "元");
            }


            // In this show type a package means it was applied. The applied row is shown with the
            // real package total, and the "not used" row stays hidden.
            if (orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr() == null) {
                llPackage.setVisibility(View.GONE);
                llNotPay.setVisibility(View.GONE);
                vLinePackage.setVisibility(View.GONE);
                vLineNotPay.setVisibility(View.GONE);
            } else {
                llPackage.setVisibility(View.VISIBLE);
                vLinePackage.setVisibility(View.VISIBLE);
                llNotPay.setVisibility(View.GONE);
                vLineNotPay.setVisibility(View.GONE);
                tvPackageName.setText(orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr().getPackage_price_name());

                tvCarPackagePrice.setText(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceTotal()) + "元");


                ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean = orderBeanMoney.getOrderMoneyInfoArr().getPackagePriceArr();
                // The name, the image and the whole row share one listener, so any of the three
                // opens the package details dialog.
                View.OnClickListener l = getOnClickListener(mCarPackagePriceBean);
                tvPackageName.setOnClickListener(l);
                ivPackageImg2.setOnClickListener(l);
                findViewById(R.id.ll_package).setOnClickListener(l);
            }
        }


    }

    /**
     * Shows the base price row only when the base price is higher than the online amount. For
     * example, a base price of 15 against an online amount of 12 shows the row with
     * getPriceFormat(15) followed by 元. An equal or lower base price hides it.
     */
    private void submitMoney() {

        if (orderBeanMoney.getOrderMoneyInfoArr() != null) {
            boolean isQibujia = orderBeanMoney.getOrderMoneyInfoArr().getBase_price() > orderBeanMoney.getOnlineMoney();//起步价高于线上金额时需补缴起步价


            if (isQibujia) {
                //有起步价补缴
                clBasePrice.setVisibility(View.VISIBLE);
                clBasePrice.setText2(StringTools.getPriceFormat(orderBeanMoney.getOrderMoneyInfoArr().getBase_price()) + "元");

            } else {
                clBasePrice.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Builds a click listener that shows a two-line package description in a dialog. The bean
     * parameter is captured by the anonymous class, so it must stay effectively final.
     */
    private View.OnClickListener getOnClickListener(ResponseGetCarTimeShareBilling.CarPackagePriceBean mCarPackagePriceBean) {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String str_text = mCarPackagePriceBean.getPackage_price_name();

                String color_text;
                // The billing price is used when it is non-empty, and the plain package price
                // otherwise. The leading space separates the price from the name.
                if (TextUtils.isEmpty(mCarPackagePriceBean.getPackage_billing_price())) {
                    color_text = " " + mCarPackagePriceBean.getPackage_price() + "元";

                } else {
                    color_text = " " + mCarPackagePriceBean.getPackage_billing_price() + "元";
                }
                // The first line is the name followed by the price. The second line describes when
                // the package applies.
                str_text += (color_text + "\n");
                // Type 1 is a fixed package: the fixed duration text is followed by its start and
                // end times in parentheses. Any other type is described by a dynamic start-to-end
                // span.
                if (mCarPackagePriceBean.getType() == 1) {

                    str_text += StringTools.getTimeFromInterFace(mCarPackagePriceBean.getFixation_time());


                    str_text += ("(" + mCarPackagePriceBean.getFixation_start_time() + "~" + mCarPackagePriceBean.getFixation_end_time() + ")");
                } else {

                    str_text += StringTools.getTimeFromInterFace(mCarPackagePriceBean.getDynamic_start_time(), mCarPackagePriceBean.getDynamic_end_time());
                }
                // The styling offset is the length of the name, because str_text starts with the
                // name and color_text follows immediately after it. This colours exactly the price
                // span orange.
                SpannableStringBuilder context = StringTools.getStyle(mCarPackagePriceBean.getPackage_price_name().length(), color_text, str_text, 0, ContextCompat.getColor(ShortTimeOrderPayDetailActivity.this, R.color.orange_text_color));

                // The dialog is created with the title "套餐详情" and a flag value of 2. Its right
                // button is labelled "确定" after show is called.
                final TipLeftRightDialog tipLeftRightDialog = new TipLeftRightDialog(ShortTimeOrderPayDetailActivity.this, "套餐详情", context, 2);
                tipLeftRightDialog.show();
                //设置右边按钮文字
                tipLeftRightDialog.setRight_str("确定");
                // Both buttons only dismiss the dialog, and nothing else happens on either choice.
                tipLeftRightDialog.setDialogInterFace(new DialogInterFace() {
                    @Override
                    public void left(int flag, Object t) {
                        //关闭
                        tipLeftRightDialog.dismiss();
                    }

                    @Override
                    public void right(int flag, Object t) {
                        //关闭
                        tipLeftRightDialog.dismiss();
                    }
                });

            }
        };
        return l;
    }

    /**
     * Wires the store-package row. The order bean is read when the row is tapped, not when the
     * listener is attached.
     */
    @Override
    public void initEvent() {
        llStorePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //查看套餐
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);

                RequestStoreDetail requestStore = new RequestStoreDetail();

                // The request bean carries the user's package id, and BeanTools.getStr1 turns the
                // request into the query string after "?".
                requestStore.user_package_id = orderBeanMoney.getOrderMoneyInfoArr().getUser_package_id();
                intent.putExtra("url", requestStore.getUrl() + "?" + BeanTools.getStr1(requestStore));
                // Besides the URL, the extras pass go_back_wab as true and the page title "套餐详情"
                // to the web screen.
                intent.putExtra("go_back_wab", true);
                intent.putExtra("title", "套餐详情");

                startActivity(intent);

            }
        });
    }
}
