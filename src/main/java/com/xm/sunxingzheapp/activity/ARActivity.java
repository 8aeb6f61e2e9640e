/*
 * Shows a titled placeholder screen and, when data initialisation runs, starts TestActivity
 * through the intent field inherited from BaseActivity.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.test.TestActivity;

public class ARActivity extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testactivity);
    }


    @Override
    public void initView() {
        setMyTitle("正在进入");
    }

    @Override
    public void initData() {
         // Nothing here calls finish after the launch, so going back from TestActivity returns to
         // this screen.
         intent=new Intent(this, TestActivity.class);
         startActivity(intent);
    }




    @Override
    public void initEvent() {

    }


    @Override
    public void finish() {
        super.finish();
    }
}
