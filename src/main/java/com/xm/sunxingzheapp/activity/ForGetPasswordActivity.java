/*
 * Runs password recovery as two steps in a pager. The first fragment reports the phone number and
 * verification code through a callback. That callback moves the pager to page two and passes both
 * values to the second fragment. The pager's touch listener consumes every touch, so swiping
 * cannot change steps; only the callback advances.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.adapter.FragmentStatePagerAdapter;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.customview.CustomViewPage;
import com.xm.sunxingzheapp.fragment.ForGetPasswordFragment1;
import com.xm.sunxingzheapp.fragment.ForGetPasswordFragment2;
import com.xm.sunxingzheapp.myinterface.ForGetPasswordInterFace;

import java.util.ArrayList;

/**
 * 忘记密码页面
 */
public class ForGetPasswordActivity extends BaseFragmentActivity {

    private CustomViewPage vp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);

    }

    @Override
    public void initView() {
        vp = (CustomViewPage) findViewById(R.id.vp);
    }

    @Override
    public void initData() {
        setMyTitle("找回密码");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // Declared final so the anonymous callback below can pass the phone and code to it.
        final ForGetPasswordFragment2 forGetPasswordFrament2 = new ForGetPasswordFragment2();
        ForGetPasswordFragment1 forGetPasswordFrament1 = new ForGetPasswordFragment1();
        forGetPasswordFrament1.setIn(new ForGetPasswordInterFace() {
            @Override
            public void getData(Object phone, Object yanzhengma) {
                vp.setCurrentItem(1);
                // Both arguments are converted with toString, so a null phone or code would throw
                // here.
                forGetPasswordFrament2.setPhone(phone.toString());
                forGetPasswordFrament2.setYanzhengma(yanzhengma.toString());
            }
        });
        fragmentList.add(forGetPasswordFrament1);
        fragmentList.add(forGetPasswordFrament2);

        vp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, which stops the user from swiping between
                // the steps.
                return true;
            }
        });
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), fragmentList));
        vp.setCurrentItem(0);
        // With only two pages, a limit of 1 keeps both fragments loaded.
        vp.setOffscreenPageLimit(1);
    }

    @Override
    public void initEvent() {

    }

}
