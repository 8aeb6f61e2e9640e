/*
 * Shows a full-screen slideshow of photos whose addresses come in the launching intent's "imgs"
 * list, under a title from the "title" extra. initData builds one indicator dot per image and
 * sizes the slideshow box to the screen. It then hands the addresses and the dots to a
 * RollViewPager, which becomes the box's only child. initData relies on the ButterKnife binding
 * done in initView, so initView must run first.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.RollViewPager;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CarViolationPhotoActivity extends BaseActivity {
    @BindView(R.id.scene_ad)
    LinearLayout sceneAd;
    @BindView(R.id.dots_ll)
    LinearLayout dotsLl;
    /**
     * Created anew on each initData call; it is the only child of sceneAd once setup finishes.
     */
    private RollViewPager viewPager;
    /**
     * 放轮播条目的list集合
     **/
    private ArrayList<View> dotList;
    /**
     * 获取Intent传过来的一组图片地址的list集合
     **/
    private ArrayList<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation_photo);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // A missing "title" extra yields null, which is passed to setMyTitle as is.
        String sttr_title = getIntent().getStringExtra("title");
        setMyTitle(sttr_title);
        imgs =  getIntent().getStringArrayListExtra("imgs");
        dotList = new ArrayList<>();
        // Clearing first keeps exactly one dot per image if initData runs again.
        dotsLl.removeAllViews();
        // Precondition: the intent must carry an "imgs" list, or size() is called on null; an
        // empty list gives no dots.
        int size = imgs.size();
        for (int i = 0; i < size; i++) {
            // Each dot is 25dp by 10dp with 5dp on each side, so it takes 35dp of the row; three
            // images give a 105dp row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Tools.dp2px(25), Tools.dp2px(10));
            params.setMargins(Tools.dp2px(5), 0, Tools.dp2px(5), 0);
            View dot = new View(this);
            // Dot 0 starts selected to match setCurrentItem(0) below; it uses the same two
            // drawables handed to the pager.
            if (i == 0) {
                dot.setBackgroundResource(R.mipmap.com_icon_rotate_selected);
            } else {
                dot.setBackgroundResource(R.mipmap.com_icon_rotate_normal);
            }
            dot.setLayoutParams(params);
            dotsLl.addView(dot);
            dotList.add(dot);
        }
        ViewGroup.LayoutParams laParams = sceneAd.getLayoutParams();
        laParams.width = ScreenUtils.getScreenWidth(this);
        // The box fills the screen width and the height less 50dp; if dp2px(50) were 150 px on a
        // 1920 px screen, it would be 1770 px tall.
        laParams.height = ScreenUtils.getScreenHeight(this)-Tools.dp2px(50);
        sceneAd.setLayoutParams(laParams);
        // The click callback is empty, so tapping a page does nothing.
        viewPager = new RollViewPager(this, dotList, R.mipmap.com_icon_rotate_selected, R.mipmap.com_icon_rotate_normal, new RollViewPager.OnPagerClickCallback() {
            @Override
            public void onPagerClick(int position) {

            }
        });
        viewPager.setUriList(imgs);
        viewPager.setDrawble(R.mipmap.com_img_netloading);
        viewPager.startRoll();
        // Removing the old views keeps the pager as the box's only child.
        sceneAd.removeAllViews();
        sceneAd.addView(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initEvent() {

    }
}
