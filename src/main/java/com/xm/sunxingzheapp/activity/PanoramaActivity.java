/*
 * Shows the details of one return parking space: a swipeable gallery of its photos with a dot
 * indicator, plus its car number, remark, provider and an auth badge. initData reads a
 * NetworkReturnParkInfo from the "bean" intent extra and builds one dot view and one Glide-backed
 * ImageView per image URL. A page listener keeps exactly one dot highlighted. With no bean or no
 * images, the gallery is hidden and a no-image placeholder is shown in its place. Text fields fall
 * back to "暂无" when empty.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.ViewPagerAdapter;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.response.bean.NetworkReturnParkInfo;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class PanoramaActivity extends BaseActivity {
    @BindView(R.id.guide_dialog_viewpager)
    ViewPager viewPager;
    @BindView(R.id.dots_ll)
    LinearLayout dotsLl;
    @BindView(R.id.iv_is_auth)
    ImageView ivIsAuth;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_address)
    TextView tvCarAddress;
    @BindView(R.id.tv_from_people)
    TextView tvFromPeople;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    private NetworkReturnParkInfo bean;
    /**
     * Dot views in page order, kept so the page listener can recolour them; index i matches
     * gallery page i.
     */
    private ArrayList<View> dotList;
    /**
     * Image count; it stays 0 unless the bean has a non-empty image list, which selects the
     * placeholder branch below.
     */
    private int size;
    @BindView(R.id.iv_no_img)
    ImageView ivNoImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("车位详情");
        bean = getIntent().getParcelableExtra("bean");
        dotList = new ArrayList<>();
        // Clears any dots left from an earlier run so the indicator count always equals size.
        dotsLl.removeAllViews();
        if (bean != null) {
            if ((bean.getImg() != null && bean.getImg().size() > 0)) {
                size = bean.getImg().size();
            }
        }


        if (size != 0) {
            viewPager.setVisibility(View.VISIBLE);
            ivNoImg.setVisibility(View.GONE);
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each dot is 25dp by 10dp with 5dp on either side, so a row of n dots takes 35·n
                // dp.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(25.0F),
                        Tools.dp2px(10.0F));
                params.setMargins(Tools.dp2px(5.0F), 0, Tools.dp2px(5.0F), 0);
                View m = new View(this);
                // Only the first dot starts highlighted, matching page 0 shown by default.
                if (i == 0) {
                    m.setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                } else {
                    m.setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                }
                m.setLayoutParams(params);
                dotsLl.addView(m);
                dotList.add(m);
                ImageView imageView = new ImageView(this);
                // Each entry is cast to a String URL; the same loading image is used both while
                // the photo loads and when it fails.
                Glide.with(this).load((String) (bean.getImg().get(i))).diskCacheStrategy(DiskCacheStrategy.ALL)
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
                    // Recolours every dot on each selection; e.g. with 3 images, selecting page 2
                    // highlights dot 2 and sets dots 0 and 1 to normal.
                    for (int i = 0; i < dotList.size(); i++) {
                        if (i == position) {
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_selected);
                        } else {
                            dotList.get(i).setBackgroundResource(R.mipmap.com_icon_rotate_normal);
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            ivNoImg.setVisibility(View.VISIBLE);

        }

        if (bean != null) {
            if (TextUtils.isEmpty(bean.getCarNumber())) {
                tvCarNumber.setText("暂无");

            } else {
                tvCarNumber.setText(bean.getCarNumber());
            }

            // The remark is what fills the address row, with "暂无" when it is empty.
            if (TextUtils.isEmpty(bean.getNetworkReturnParkRemark())) {
                tvCarAddress.setText("暂无");

            } else {
                tvCarAddress.setText(bean.getNetworkReturnParkRemark());
            }
            if (TextUtils.isEmpty(bean.getProvideUser())) {
                tvFromPeople.setText("暂无");

            } else {
                tvFromPeople.setText(bean.getProvideUser());
            }


            // The badge is shown only when isAuth equals exactly 1; any other value hides it.
            if (bean.getIsAuth() == 1) {
                ivIsAuth.setVisibility(View.VISIBLE);
            } else {
                ivIsAuth.setVisibility(View.GONE);
            }

        }


    }

    @Override
    public void initEvent() {

    }
}
