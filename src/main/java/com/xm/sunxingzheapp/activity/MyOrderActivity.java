/*
 * Shows the user's orders in three ViewPager pages, time-share, long/short rental and charging
 * pile, under a TabLayout bound to the pager. initData builds the adapter with an empty list,
 * appends the three fragments in title order, keeps all pages in memory, and after layout sets
 * equal left and right indicator margins.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.LongRentOrderFragment;
import com.xm.sunxingzheapp.fragment.PileOrderFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

/**
 * @packages com.xm.sunxingzheapp.activity
 * @fileName MyOrderActivity
 * @describe 我的订单
 */
public class MyOrderActivity extends BaseFragmentActivity {
    private MyPagerAdapters adapter;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("我的订单");

        String[] title = {"分时", "长短租", "电桩"};
        // Fragments are appended below in the same order as these titles, so each tab label lines
        // up with its page.
        adapter = new MyPagerAdapters(title, getSupportFragmentManager(), new ArrayList<Fragment>());
        ShortTimeOrderFragment timeOrderFrament = new ShortTimeOrderFragment();
        timeOrderFrament.setPayWayType(0);
        LongRentOrderFragment longRentOrderFrament = new LongRentOrderFragment();
        PileOrderFragment pileOrderFrament = new PileOrderFragment();
        adapter.fragmentsList.add(timeOrderFrament);
        adapter.fragmentsList.add(longRentOrderFrament);
        adapter.fragmentsList.add(pileOrderFrament);
        vp.setAdapter(adapter);
        // There are three pages, so a limit of 3 keeps every page alive when tabs switch and no
        // page is recreated.
        vp.setOffscreenPageLimit(3);
        tab.setupWithViewPager(vp);
        //布局完成后设置指示器左右边距
        tab.post(new Runnable() {
            @Override
            public void run() {
                int marig = Tools.dp2px(10);
                AndroidTool.setIndicator(tab, marig, marig);
            }
        });
    }

    @Override
    public void initEvent() {

    }
}
