/*
 * Shows an identity-verification screen whose pages depend on the launching intent. When "isFast"
 * is true, a single fast-review fragment is shown and the tab strip is hidden. Otherwise three
 * fragments share the tabs: mainland residents, Hong Kong/Macau/Taiwan, and passport. Every
 * fragment receives the same status bean from the "bean" extra. Successful results returned to
 * this activity become a CPDRefreshBean posted on the default EventBus.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.MyPagerAdapters;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.eventBus.CPDRefreshBean;
import com.xm.sunxingzheapp.fragment.AuthorizeFastFragment;
import com.xm.sunxingzheapp.fragment.AuthorizeForeignFragment;
import com.xm.sunxingzheapp.fragment.AuthorizeFragment;
import com.xm.sunxingzheapp.fragment.AuthorizeHMTFragment;
import com.xm.sunxingzheapp.response.bean.UserInformationStatusBean;
import com.xm.sunxingzheapp.tools.AndroidTool;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AuthorizeActivity extends BaseFragmentActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    private MyPagerAdapters adapter;
    private boolean isFast;

    /**
     * Request code for liveness detection; onActivityResult also accepts request code 0 alongside
     * it.
     */
    private static final int REQUEST_ALIVE_DETECT = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize);
    }

    @Override
    public void initView() {
        // The tab and vp fields stay null until this binding runs, and initData reads both of
        // them.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        UserInformationStatusBean statusBean = getIntent().getParcelableExtra("bean");
        ArrayList<Fragment> listFragments = new ArrayList<>();
        isFast = getIntent().getBooleanExtra("isFast", false);
        // The same three titles are passed to the adapter in both modes; in fast mode the tab
        // strip is hidden instead.
        String[] title = {"大陆居民", "港澳台", "护照"};
        if (isFast){
            setMyTitle("极速审核");
            AuthorizeFastFragment authorizeFastFragment = new AuthorizeFastFragment();
            authorizeFastFragment.setStatusBean(statusBean);
            listFragments.add(authorizeFastFragment);
            tab.setVisibility(View.GONE);
        }else {
            setMyTitle("普通审核");
            AuthorizeFragment authorizeFragment = new AuthorizeFragment();
            authorizeFragment.setStatusBean(statusBean);
            AuthorizeHMTFragment authorizeHMTFragment = new AuthorizeHMTFragment();
            authorizeHMTFragment.setStatusBean(statusBean);
            AuthorizeForeignFragment authorizeForeignFragment = new AuthorizeForeignFragment();
            authorizeForeignFragment.setStatusBean(statusBean);
            listFragments.add(authorizeFragment);
            listFragments.add(authorizeHMTFragment);
            listFragments.add(authorizeForeignFragment);
            tab.setVisibility(View.VISIBLE);
        }

        adapter = new MyPagerAdapters(title, getSupportFragmentManager(), listFragments);
        vp.setAdapter(adapter);
        // With at most three pages, a limit of 3 keeps every fragment alive while the user
        // switches tabs.
        vp.setOffscreenPageLimit(3);
        tab.setupWithViewPager(vp);
        // Posting to the tab's message queue runs the indicator change after the current setup
        // work, once the tabs have been built from the pager.
        tab.post(new Runnable() {
            @Override
            public void run() {
                // Converts 5 dp to pixels and uses the value for both indicator margins.
                int marig = Tools.dp2px(5);
                AndroidTool.setIndicator(tab,marig,marig);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results for any other request code are ignored.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_ALIVE_DETECT || requestCode == 0)) {
            CPDRefreshBean bean = new CPDRefreshBean();
            if (requestCode == REQUEST_ALIVE_DETECT) {
                String mAlivePath = data.getStringExtra("result_alive_img_path"); // 活体检测图片路径
                bean.mAlivePath = mAlivePath;
                EventBus.getDefault().post(bean);
            }else {
                EventBus.getDefault().post(bean);
            }
        }
    }
}
