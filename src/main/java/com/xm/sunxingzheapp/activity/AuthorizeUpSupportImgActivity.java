/*
 * Hosts the fragment that uploads the extra identity photos. initData adds a fresh
 * AuthorizeUpSupportImgFragment into the fl_content container, and this activity does nothing
 * else.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.AuthorizeUpSupportImgFragment;

/**
 * 补充证件照片
 * Hosts AuthorizeUpSupportImgFragment, which uploads the extra photos and closes this screen and
 * AuthorizeCompleteActivity once they are accepted.
 */
public class AuthorizeUpSupportImgActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_up_support_img);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("补充资料");
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.add(R.id.fl_content, new AuthorizeUpSupportImgFragment());
        // This commits even if the activity state has already been saved; the cost is that the add
        // may be lost when that state is restored.
        fm.commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {

    }
}
