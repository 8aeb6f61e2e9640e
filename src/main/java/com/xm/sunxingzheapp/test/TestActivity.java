package com.xm.sunxingzheapp.test;

import android.os.Bundle;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;

/**
 * 测试页
 * ARActivity opens it as soon as it starts and stays below it; it has nothing but its title and
 * the way back.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    @Override
    public void initView() {
        setMyTitle("测试");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
