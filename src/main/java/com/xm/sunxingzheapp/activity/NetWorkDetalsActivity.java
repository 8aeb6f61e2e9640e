/*
 * Shows one outlet's details from the ResponsePlieNetworkInfo passed as the "bean" parcelable
 * extra. The screen has a square image pager with dot indicators, a thumbnail grid that opens
 * ShowImageActivity at the tapped image, and text rows that are hidden or show placeholder text
 * when their field is empty. initView must run before initData, because initData fills mDataList
 * and notifies the grid adapter that initView creates.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ImageComconAdapter;
import com.xm.sunxingzheapp.adapter.ViewPagerAdapter;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.MyGridView;
import com.xm.sunxingzheapp.response.bean.ResponsePlieNetworkInfo;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class NetWorkDetalsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.dots_ll)
    LinearLayout dotsLl;
    @BindView(R.id.tv_network_name)
    TextView tvNetworkName;
    @BindView(R.id.tv_park_info)
    TextView tvParkInfo;
    @BindView(R.id.tv_network_intro)
    TextView tvNetworkIntro;
    @BindView(R.id.ll_network_intro)
    LinearLayout llNetworkIntro;
    @BindView(R.id.tv_network_parking_num)
    TextView tvNetworkParkingNum;
    @BindView(R.id.ll_network_parking_num)
    LinearLayout llNetworkParkingNum;
    @BindView(R.id.tv_network_money)
    TextView tvNetworkMoney;
    @BindView(R.id.ll_network_money)
    LinearLayout llNetworkMoney;
    @BindView(R.id.ll_network_name)
    LinearLayout llNetworkName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.v_address)
    View vAddress;
    @BindView(R.id.tv_send_car_service_tel)
    TextView tvSendCarServiceTel;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.v_network_intro)
    View vNetworkIntro;
    @BindView(R.id.v_network_parking_num)
    View vNetworkParkingNum;
    @BindView(R.id.v_network_money)
    View vNetworkMoney;
    @BindView(R.id.v_send_car_service_tel)
    View vSendCarServiceTel;
    @BindView(R.id.v_people)
    View vPeople;
    @BindView(R.id.v_time)
    View vTime;
    @BindView(R.id.mGridView)
    MyGridView mGridView;
    @BindView(R.id.guide_dialog_viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.v_tip)
    View vTip;
    @BindView(R.id.v_network_park)
    View vNetworkPark;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.tv_guli_money_right)
    TextView tvGuliMoneyRight;

    /**
     * Read from the intent in initData. The code reads its fields and img_list directly, so it
     * must be present and img_list non-null.
     */
    private ResponsePlieNetworkInfo bean;
    /**
     * One indicator view per image, in pager page order, so a page position is also the index of
     * its dot.
     */
    private ArrayList<View> dotList;

    /**
     * Image URLs shared by the grid adapter and the full-size viewer.
     */
    private ArrayList<String> mDataList = new ArrayList<>();
    private ImageComconAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_detals);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        adapter = new ImageComconAdapter(this, mDataList);
        mGridView.setAdapter(adapter);
        // The whole URL list is passed together with the tapped position, so the viewer can open
        // at that image.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查看大图
                Intent intent = new Intent(MyAppcation.getMyAppcation(), ShowImageActivity.class);
                intent.putStringArrayListExtra("mData", mDataList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        setMyTitle("网点详情");
        bean = getIntent().getParcelableExtra("bean");
        // The top area is made square at screen width, for example 1080 × 1080 pixels on a screen
        // 1080 pixels wide.
        ViewGroup.LayoutParams laParams = rlTop.getLayoutParams();
        laParams.width = ScreenUtils.getScreenWidth(this);
        laParams.height = laParams.width;
        rlTop.setLayoutParams(laParams);

        dotList = new ArrayList<>();

        // Old dots are removed before new ones are built, so dotsLl and dotList stay in step.
        dotsLl.removeAllViews(); // 清空所有的点
        int size = bean.img_list.size();

        mDataList.addAll(bean.img_list);
        adapter.notifyDataSetChanged();
        if (size != 0) {
            viewPager.setVisibility(View.VISIBLE);
            ivNoImg.setVisibility(View.GONE);
            ArrayList<View> list = new ArrayList<>();
            // Each image gets a 25 × 10 dp dot with 2 dp side margins, where only the first dot
            // starts selected, and a page whose image Glide loads with the same placeholder shown
            // while loading and on error.
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dp2px(25), Tools.dp2px(10));// 实例化每个点的宽高
                layoutParams.setMargins(Tools.dp2px(2), 0, Tools.dp2px(2), 0);
                View view = new View(this);

                if (i == 0) {
                    view.setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                } else {
                    view.setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                }
                view.setLayoutParams(layoutParams);// 设置点的shape属性
                dotsLl.addView(view);// 向容器中填充点

                dotList.add(view);// 将每次添加的点加到集合中

                ImageView imageView = new ImageView(this);
                Glide.with(this).load(bean.img_list.get(i)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.com_img_netloading).error(R.mipmap.com_img_netloading).into(imageView);
                list.add(imageView);
            }
            viewPager.setCurrentItem(0); // 当前的条目
            viewPager.setAdapter(new ViewPagerAdapter(list));
            // 监听ViewPager的滑动，改变点的选中与否
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                // Only the dot at the selected position is marked. For example, with three images,
                // position 1 leaves the first and third dots normal and marks the second.
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < dotList.size(); i++) {
                        if (i == position) {
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                        } else {
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // With no images the top area shrinks to 200 dp high, and a placeholder image replaces
            // the pager.
            laParams.width = ScreenUtils.getScreenWidth(this);
            laParams.height = ScreenUtils.dp2px(this, 200);
            rlTop.setLayoutParams(laParams);
            viewPager.setVisibility(View.GONE);
            ivNoImg.setVisibility(View.VISIBLE);
        }

        tvNetworkName.setText(bean.network_name);
        if (TextUtils.isEmpty(bean.parking_space)) {
            tvParkInfo.setText("暂无车位区域信息");
        } else {
            tvParkInfo.setText(bean.parking_space);
        }
        if (TextUtils.isEmpty(bean.network_intro)) {
            llNetworkIntro.setVisibility(View.GONE);
            vNetworkIntro.setVisibility(View.GONE);
        } else {
            llNetworkIntro.setVisibility(View.VISIBLE);
            vNetworkIntro.setVisibility(View.VISIBLE);
            tvNetworkIntro.setText(bean.network_intro);
        }
        // The parking count row shows only when the flag equals 1; any other value hides it.
        if (bean.is_show_network_parking == 1) {
            llNetworkParkingNum.setVisibility(View.VISIBLE);
            vNetworkParkingNum.setVisibility(View.VISIBLE);
            tvNetworkParkingNum.setText("" + bean.network_parking_num);
        } else {
            llNetworkParkingNum.setVisibility(View.GONE);
            vNetworkParkingNum.setVisibility(View.GONE);
        }
        // The service-charge row shows only when charging is open. The price is formatted by
        // StringTools and wrapped in text, and this activity is set as the row's click listener.
        if (bean.isOpenNetworkCharge()) {
            llNetworkMoney.setVisibility(View.VISIBLE);
            vNetworkMoney.setVisibility(View.VISIBLE);
            tvNetworkMoney.setText("还车服务费" + StringTools.getPriceFormat(bean.network_money) + "元");
            llNetworkMoney.setOnClickListener(this);
        } else {
            llNetworkMoney.setVisibility(View.GONE);
            vNetworkMoney.setVisibility(View.GONE);
        }

        tvAddress.setText(bean.address);
        // An empty contact name or phone number shows "暂无" instead of a blank.
        if (TextUtils.isEmpty(bean.network_principal)) {
            tvPeople.setText("暂无");
        } else {
            tvPeople.setText(bean.network_principal);
        }
        if (TextUtils.isEmpty(bean.network_phone)) {
            tvSendCarServiceTel.setText("暂无");
        } else {
            tvSendCarServiceTel.setText(bean.network_phone);
        }
        // A value of 1 shows all day. Otherwise the start and end times are joined with a dash,
        // for example 08:00-20:00.
        if (bean.is_all_day == 1) {
            tvTime.setText("全天");
        } else {
            tvTime.setText(bean.start_time + "-" + bean.end_time);
        }
        // The tip line is hidden when the tip is empty.
        if (!TextUtils.isEmpty(bean.tip)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(bean.tip);
        } else {
            tvTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
