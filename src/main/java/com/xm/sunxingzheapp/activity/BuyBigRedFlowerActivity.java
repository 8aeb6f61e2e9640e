/*
 * Shows one of two payment fragments in R.id.fl_content. The boolean "flag" extra picks it: a
 * BuyBigRedFlowerPayFragment when true, otherwise a CarPayFragment built from the "money" and
 * "initMoney" extras. Both have authorize turned off. Before either is added, initData sets the
 * shared static WXPayEntryActivity.currentStatus to 5. A dataChang call with code 0 closes the
 * activity.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.base.BaseFragmentActivity;
import com.xm.sunxingzheapp.fragment.BuyBigRedFlowerPayFragment;
import com.xm.sunxingzheapp.fragment.CarPayFragment;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

public class BuyBigRedFlowerActivity extends BaseFragmentActivity {
    boolean isflag;

    @Override
    public Object dataChang(int what, Object results) {
        // Code 0 finishes the activity, but every code, 0 included, is still passed to the base
        // class, and its result is returned.
        switch (what) {
            case 0:
                finish();
                break;
        }

        return super.dataChang(what, results);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_big_red_flower);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // A missing "flag" extra reads as false, so the CarPayFragment branch is the default.
        isflag = getIntent().getBooleanExtra("flag", false);
        money = getIntent().getStringExtra("money");
        String initMoney = getIntent().getStringExtra("initMoney");
        FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        // Set before the fragment is added, so the static status is already 5 when either payment
        // screen starts.
        WXPayEntryActivity.currentStatus = 5;
        if (isflag) {
            setMyTitle("充值");
            BuyBigRedFlowerPayFragment buyBigRedFlowerPayFragment = new BuyBigRedFlowerPayFragment();
            buyBigRedFlowerPayFragment.setAuthorize(false);
            fm.add(R.id.fl_content,buyBigRedFlowerPayFragment);
        } else {
            setMyTitle("长租押金");
            CarPayFragment carPayFragment = CarPayFragment.newInstance(money);
            carPayFragment.setAuthorize(false);
            carPayFragment.setInitMoney(initMoney);
            fm.add(R.id.fl_content, carPayFragment);
        }
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // that the transaction may not be restored.
        fm.commitAllowingStateLoss();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Filled from the "money" intent extra in initData and handed to CarPayFragment.newInstance.
     */
    private String money;
}
