/*
 * Presents the fault report screen as a tabbed pager. The "whereFrom" extra chooses the layout. A
 * value of 1 or 2 shows only the car page, with order info read from the "bean" extra and the tab
 * bar hidden. Any other value shows both the car and charging-pile pages. The car fragment gets
 * problem type 1 plus the raw whereFrom value and order info, and the pile fragment gets type 2.
 * Every touch on the screen hides the soft keyboard before normal dispatch.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.AppFeedbackFragment;
import com.xm.sunxingzheapp.fragment.CarFeedBackFragment;
import com.xm.sunxingzheapp.fragment.PileFeedBackFragment;
import com.xm.sunxingzheapp.response.bean.UserOrderInfo;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class FeedbackActivity extends BaseFragmentActivity {
    @BindView(R.id.right_title)
    TextView rightTitle;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tab)
    TabLayout tab;
    private CarFeedBackFragment carFeedBackFragment;
    private PileFeedBackFragment pileFeedBackFragment;
    private AppFeedbackFragment appFeedbackFragment;
    private MyPagerAdapters adapter;
    private int type;
    private UserOrderInfo userOrderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Defaults to -1 when the extra is absent, which falls into the two-page branch.
        type = getIntent().getIntExtra("whereFrom", -1);

        if (type == 1 || type == 2){
            // Order info is read only for types 1 and 2; otherwise it stays null and is passed on
            // as null.
            userOrderInfo = getIntent().getParcelableExtra("bean");
            tab.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        setMyTitle("故障报备");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        carFeedBackFragment = new CarFeedBackFragment();
        carFeedBackFragment.setProblemType(1);
        // Receives the raw type even when it is -1 or some other value, so the fragment sees
        // exactly what the caller sent.
        carFeedBackFragment.setUserOrderInfo(type,userOrderInfo);
        pileFeedBackFragment = new PileFeedBackFragment();
        pileFeedBackFragment .setProblem_type(2);
        appFeedbackFragment = new AppFeedbackFragment();
        if (type == 1 || type == 2){
            fragmentList.add(carFeedBackFragment);
            String titles[] = {"车辆"};
            adapter = new MyPagerAdapters(titles, getSupportFragmentManager(), fragmentList);
            vp.setAdapter(adapter);
            vp.setCurrentItem(0);
            // The offscreen limit matches the page count, 1 here and 2 in the other branch, so
            // every page stays loaded.
            vp.setOffscreenPageLimit(1);
            tab.setupWithViewPager(vp);
            // post defers this step to the UI queue after the current call. The 5dp value,
            // converted to pixels, is passed as both margin arguments.
            tab.post(new Runnable() {
                @Override
                public void run() {
                    int marig = Tools.dp2px(5);
                    AndroidTool.setIndicator(tab, marig, marig);
                }
            });
        }else {
            fragmentList.add(carFeedBackFragment);
            fragmentList.add(pileFeedBackFragment);
            String titles[] = {"车辆", "电桩"};
            adapter = new MyPagerAdapters(titles, getSupportFragmentManager(), fragmentList);
            vp.setAdapter(adapter);
            vp.setCurrentItem(0);
            vp.setOffscreenPageLimit(2);
            tab.setupWithViewPager(vp);
            tab.post(new Runnable() {
                @Override
                public void run() {
                    int marig = Tools.dp2px(5);
                    AndroidTool.setIndicator(tab, marig, marig);
                }
            });
        }
    }
    @Override
    public void initEvent() {
        
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 隐藏软键盘
        ScreenUtils.hideSoftKeyboard(this);
        // The keyboard is hidden first on every touch, including touches inside text fields, and
        // then the event is dispatched normally.
        return super.dispatchTouchEvent(ev);
    }
}
