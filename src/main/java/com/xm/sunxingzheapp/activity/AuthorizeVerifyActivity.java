package com.xm.sunxingzheapp.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

/**
 * 资料审核中
 * Shown while the uploaded papers wait for review (status 2). It is opened with no extras.
 */
public class AuthorizeVerifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorize_verify);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("审核中");
    }

    @Override
    public void initEvent() {

    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        finish();
    }
}
