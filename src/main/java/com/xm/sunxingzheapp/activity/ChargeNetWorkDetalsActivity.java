/*
 * Shows the details of one charging site that arrives as a Parcelable intent extra. initData sizes
 * a square picture area, builds one ViewPager page and one indicator dot per picture URL, and
 * fills the text views from the site's fields. The page-change listener keeps the dots in step
 * with the visible page, and dotList is the state they share. When there are no pictures, a
 * shorter area with a fallback image is shown instead. Tapping the go-there icon starts navigation
 * from the app's last known location to the site's coordinates.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ViewPagerAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.ResponsePileNetworkInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class ChargeNetWorkDetalsActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.guide_dialog_viewpager)
    ViewPager viewPager;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.dots_ll)
    LinearLayout dotsLl;
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_go_there)
    ImageView tvGoThere;
    @BindView(R.id.ll_network_name)
    LinearLayout llNetworkName;
    @BindView(R.id.v_address)
    View vAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.v_network_money)
    View vNetworkMoney;
    @BindView(R.id.tv_operator)
    TextView tvOperator;
    @BindView(R.id.ll_network_money)
    LinearLayout llNetworkMoney;
    @BindView(R.id.v_network_parking_num)
    View vNetworkParkingNum;
    @BindView(R.id.tv_charge_fast_num)
    TextView tvChargeFastNum;
    @BindView(R.id.tv_charge_slow_num)
    TextView tvChargeSlowNum;
    @BindView(R.id.ll_network_parking_num)
    LinearLayout llNetworkParkingNum;
    @BindView(R.id.tv_net_charge)
    TextView tvNetCharge;
    @BindView(R.id.v_time)
    View vTime;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.tv_network_intro)
    TextView tvNetworkIntro;
    @BindView(R.id.ll_network_intro)
    LinearLayout llNetworkIntro;
    @BindView(R.id.v_network_intro)
    View vNetworkIntro;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    /**
     * Site data read from the intent in initData; onViewClicked uses it later for the navigation
     * target.
     */
    private ResponsePileNetworkInfo bean;
    /**
     * Indicator dots in page order, so dot i belongs to page i; onPageSelected restyles them by
     * index.
     */
    private ArrayList<View> dotList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_network_detals);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        //标题
        setMyTitle("网点详情");
        // Everything below reads bean and bean.pic without null checks, so the caller must put a
        // "bean" extra whose pic list is non-null.
        bean = getIntent().getParcelableExtra("bean");
        // Makes the picture area a square as wide as the screen, e.g. a 1080 px wide screen gives
        // 1080 x 1080 px.
        ViewGroup.LayoutParams laParams = rlTop.getLayoutParams();
        laParams.width = ScreenUtils.getScreenWidth(this);
        laParams.height = laParams.width;
        rlTop.setLayoutParams(laParams);
        dotList = new ArrayList<>();
        // Clears any dots already in the container so the dot count matches the page count built
        // below.
        dotsLl.removeAllViews();

        int size = bean.pic.size();
        if (size != 0) {
            viewPager.setVisibility(View.VISIBLE);
            ivNoImg.setVisibility(View.GONE);
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each dot is 25 x 10 dp with 2 dp on each side, so three dots take 3 x 29 = 87
                // dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(25), Tools.dp2px(10));
                params.setMargins(Tools.dp2px(2), 0, Tools.dp2px(2), 0);
                View m = new View(this);
                // The first dot starts highlighted because the pager opens on page 0.
                if (i == 0)
                    m.setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                else
                    m.setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                m.setLayoutParams(params);
                dotsLl.addView(m);
                dotList.add(m);
                ImageView imageView = new ImageView(this);
                // Caches both source and resized images on disk and shows the same loading image
                // while fetching and on failure.
                Glide.with(this)
                        .load(bean.pic.get(i))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.com_img_netloading)
                        .error(R.mipmap.com_img_netloading)
                        .into(imageView);
                views.add(imageView);
            }
            viewPager.setCurrentItem(0);
            viewPager.setAdapter(new ViewPagerAdapter(views));
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Highlights only the dot whose index equals the new page, e.g. with three
                    // pictures and position 2, dot 2 is selected and dots 0 and 1 are normal.
                    for (int i = 0; i < dotList.size(); i++) {
                        if (i == position)
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                        else
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Reuses the same layout params but replaces the square height with a fixed 200 dp,
            // since no pager is shown.
            laParams.width = ScreenUtils.getScreenWidth(this);
            laParams.height = ScreenUtils.dp2px(this, 200);
            rlTop.setLayoutParams(laParams);
            viewPager.setVisibility(View.GONE);
            ivNoImg.setVisibility(View.VISIBLE);
        }

        tvNetworkName.setText(bean.name);//网点名称
        // TextUtils.isEmpty treats both null and "" as empty, so either shows the "no
        // introduction" text.
        if (TextUtils.isEmpty(bean.network_intro)) {
            tvNetworkIntro.setText("暂无网点介绍");//网点介绍
        } else {
            tvNetworkIntro.setText(bean.network_intro);//网点介绍
        }
        tvAddress.setText(bean.address);//网点地址
        tvOperator.setText(bean.charging_operator_name);//运营商
        // Builds free/total text, e.g. 3 free of 8 fast piles gives "快充 空闲3个/共8个"; the slow line
        // works the same way.
        tvChargeFastNum.setText("快充 空闲" + bean.availableFastChargingNum + "个/共" + bean.fast_charging_pile_num + "个");//快充桩
        tvChargeSlowNum.setText("慢充 空闲" + bean.availableSlowChargingNum + "个/共" + bean.slow_charging_pile_num + "个");//慢充桩
        tvNetCharge.setText(bean.parking_fee);//停车费
        tvPhone.setText(bean.telphone);//电话
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_go_there)
    public void onViewClicked() {
        // Navigation needs a start point, so without a stored location only an error message is
        // shown.
        if (MyAppcation.getMyAppcation().getMyLocation() != null) {
            if (bean == null) {
                Tools.showMessage("网点位置异常");
            } else {
                LatLng startLatLng = MyAppcation.getMyAppcation().getMyLocation();
                LatLng endLatLng = null;
                if (bean != null) {
                    // The site's latitude and longitude become the navigation destination.
                    endLatLng = new LatLng(bean.latitude, bean.longitude);
                }
                AndroidTool.startNaviActivity(this, startLatLng, endLatLng);
            }
        } else {
            Tools.showMessage("导航失败，未获取到您的位置信息!");
        }

    }
}
