/*
 * Shows a two-tab pager of company orders. The first tab is a ShortTimeOrderFragment given pay way
 * type 10, and the second is a BigCustomerOrderListFragment limited to the bigCustomerId passed in
 * the intent. onCreate sets the layout, initView binds tab and vp to it, and initData builds the
 * adapter, attaches it and adjusts the tab indicator. initView has to run before initData,
 * otherwise tab and vp are still null.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.BigCustomerOrderListFragment;
import com.xm.sunxingzheapp.fragment.ShortTimeOrderFragment;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class BigCustomerOrderListActivity extends BaseFragmentActivity {


    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;


    private MyPagerAdapters adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);

    }

    @Override
    public void initData() {

        // Defaults to 0 when the launching intent carries no bigCustomerId extra.
        int bigCustomerId = getIntent().getIntExtra("bigCustomerId", 0);

        setMyTitle("企业订单");
        // The titles are listed in the same order as the fragments added below.
        String[] tit = {"企业分时", "企业长租"};

        adapter = new MyPagerAdapters(tit,
                getSupportFragmentManager(), new ArrayList<android.support.v4.app.Fragment>());

        ShortTimeOrderFragment timeOrderFrament = new ShortTimeOrderFragment();
        timeOrderFrament.setPayWayType(10);
        BigCustomerOrderListFragment bigCustomerOrderListFragment = new BigCustomerOrderListFragment();
        bigCustomerOrderListFragment.setBigCustomerId(bigCustomerId);
        adapter.fragmentsList.add(timeOrderFrament);
        adapter.fragmentsList.add(bigCustomerOrderListFragment);

        vp.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating them
        // during swipes.
        vp.setOffscreenPageLimit(2); // 预加载数量
        tab.setupWithViewPager(vp);
        // Posted so the indicator call runs on a later pass of the UI thread, after
        // setupWithViewPager has filled the tabs; 10 dp is converted once and used as both
        // margins.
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
