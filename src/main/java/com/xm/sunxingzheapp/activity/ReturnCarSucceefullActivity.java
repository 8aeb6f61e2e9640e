/*
 * Shows a return-success screen and, after three seconds, forwards the order details it received
 * to the payment screen and closes itself. initView copies the Intent extras into fields that the
 * delayed Runnable reads later. onDestroy clears the pending Runnable, so leaving before the delay
 * ends does not open the payment screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.fragment.ShortTimeRentcarFragment;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

public class ReturnCarSucceefullActivity extends BaseActivity {

    Handler handler;
    private String payMoney;
    private String orderId;
    private String carId;
    private String whereFrom;
    private String networkMustCharging;
    private ResponseUserMoney mUserMoneyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_car_succeefull);
    }


    @Override
    public void initView() {
        whereFrom = getIntent().getStringExtra("whereFrom");
        networkMustCharging = getIntent().getStringExtra("networkMustCharging");
        carId = getIntent().getStringExtra("carId");
        mUserMoneyBean = getIntent().getParcelableExtra("mUserMoneyBean");

        orderId = getIntent().getStringExtra("orderId");
        payMoney = getIntent().getStringExtra("payMoney");

        // 3秒后跳转到支付页面
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets a static status on WXPayEntryActivity before the payment screen starts,
                // next to the type 2 extra passed in the Intent.
                WXPayEntryActivity.currentStatus = 3;
                Intent intent = new Intent(ReturnCarSucceefullActivity.this, PileOrderPayActivity.class);
                // Concatenating with "" turns a null payMoney into the text "null" instead of a
                // null extra.
                intent.putExtra("payMoney", "" + payMoney);
                intent.putExtra("orderId", orderId);
                intent.putExtra("carId", carId);
                intent.putExtra("type", 2);
                intent.putExtra("whereFrom", whereFrom);
                intent.putExtra("networkMustCharging", networkMustCharging);
                intent.putExtra("mUserMoneyBean", mUserMoneyBean);
                startActivity(intent);
                // Asks the application object to notify ShortTimeRentcarFragment with code 0 just
                // before this screen finishes.
                MyAppcation.getMyAppcation().notifyDataSetChanged(ShortTimeRentcarFragment.class, 0);
                finish();
            }
        }, 3000);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is only created in initView, so the null check covers a destroy before that ran.
        // Passing null removes every pending callback and message on this handler.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }
}
