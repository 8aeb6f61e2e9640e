/*
 * Shows two CarViolationFragment pages, given types 1 and 2, in a ViewPager tied to a TabLayout,
 * with the first page selected. After layout, the tab indicator gets a 10 dp margin on each side.
 * The right icon opens an agreement page in ShowURLGetActivity built from the server URL and a
 * request query string. The right2 icon opens BreakRulesCallPhoneActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.app.Constants;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.CarViolationFragment;
import com.xm.sunxingzheapp.request.bean.RequestCommonURL;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.BeanTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

public class CarViolationAvtivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp_list)
    ViewPager vpList;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.right2)
    ImageView right2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_violation);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("违章记录");
        right.setImageResource(R.mipmap.com_icon_intro_20);
        right.setVisibility(View.VISIBLE);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        CarViolationFragment carViolationFragment = new CarViolationFragment();
        // The type value is the only thing that distinguishes the two pages; the order of
        // fragmentList matches the title array.
        carViolationFragment.setType(1);
        CarViolationFragment carViolationFragment2 = new CarViolationFragment();
        carViolationFragment2.setType(2);
        fragmentList.add(carViolationFragment);
        fragmentList.add(carViolationFragment2);
        String[] title = new String[]{"待处理","已处理"};
        MyPagerAdapters adapter = new MyPagerAdapters(title,getSupportFragmentManager(),fragmentList);
        vpList.setAdapter(adapter);
        vpList.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither fragment's view is destroyed when the user
        // switches tabs.
        vpList.setOffscreenPageLimit(2);
        tab.setupWithViewPager(vpList);//给TabLauout关联viewpager
        // Posted so the TabLayout is laid out before AndroidTool.setIndicator applies the margins;
        // Tools.dp2px converts the 10 dp to pixels.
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

    @OnClick({R.id.right, R.id.right2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right://说明
                RequestCommonURL requestCommonURL = new RequestCommonURL();
                // Built from the application context and stored in the base class's intent field.
                intent = new Intent(MyAppcation.getMyAppcation(), ShowURLGetActivity.class);
                // The query is BeanTools.getStr1 applied to a new RequestCommonURL, appended to
                // the server URL for Constants.VIALOTION_AGREEMENT after a '?'.
                intent.putExtra("url", MyAppcation.getServerUrl(Constants.VIALOTION_AGREEMENT) + "?" + BeanTools.getStr1(requestCommonURL));
                intent.putExtra("title", "违章协议");
                // Passes go_back_wab as true, together with the page title, to ShowURLGetActivity.
                intent.putExtra("go_back_wab", true);
                startActivity(intent);
                break;
            case R.id.right2:
                intent = new Intent(this, BreakRulesCallPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }
}
