/*
 * Shows the deposit amount from a ResponseUserMoney, filled first from the intent extra and then
 * by a server request sent on every onResume. It hides the refund button while the amount is not
 * above zero. A refund tap checks the amount, posts a refund-condition request, and opens the
 * bank-details screen with the server's answer. The bean field is the shared state that setView,
 * the refund check and the refund request all read.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestApplyRefundCondition;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.ResponseApplyRefundCondition;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

/**
 * 长租押金
 * Shows the long-rent deposit held for the user (car_frozen_money), lets the user pay more into
 * it, or ask for it back (refund type 1, 长租押金).
 */
public class LongRentCarFrozenMoneyActivity extends BaseActivity {

    @BindView(R.id.tv_haved_pay_money)
    TextView tvHavedPayMoney;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;

    /**
     * The wallet's figures, from the intent first and then from every refresh.
     */
    private ResponseUserMoney bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_rent_car_frozen_money);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("长租押金");
        // A missing extra leaves the amount blank until the request sent from onResume, which runs
        // right after this, fills it.
        bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            setView();
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, so the amount is current after paying or asking a refund.
        getUserMoneyInfoRequest();
    }

    private void getUserMoneyInfoRequest() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // Each answer replaces bean whole, so the refund check always reads the latest
                // figures.
                bean = JSON.parseObject(response, ResponseUserMoney.class);
                setView();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void setView() {
        // Negative or zero amounts show as 0.00. For example, -5 is shown as 0.00 formatted with
        // 元, while any positive amount is formatted as it is.
        tvHavedPayMoney.setText(StringTools.getPriceFormat(bean.car_frozen_money > 0.00 ? bean.car_frozen_money : 0.00) + "元");
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        tvReturnMoney.setVisibility(bean.car_frozen_money > 0.00 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.tv_button, R.id.tv_return_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                // The long-rent deposit is paid through the recharge screen in deposit mode.
                intent = new Intent(MyAppcation.getMyAppcation(), BuyBigRedFlowerActivity.class);
                intent.putExtra("flag", false);
                // The static field is set before startActivity, so it already holds this value
                // when the next screen starts.
                WXPayEntryActivity.currentStatus = 5;
                startActivity(intent);
                break;
            case R.id.tv_return_money:
                // With no figures loaded yet, the tap only reloads them; a second tap is needed to
                // go on.
                if (bean == null) {
                    getUserMoneyInfoRequest();
                } else if (bean.car_frozen_money <= 0.00) {
                    Tools.showMessage("押金为0，不可退");
                } else {
                    startNext();
                }
                break;
        }
    }

    /**
     * Asks the server whether the whole deposit can be refunded, then opens the bank details
     * screen with the formatted amount and the server's answer.
     */
    private void startNext() {
        RequestApplyRefundCondition requestBean = new RequestApplyRefundCondition();
        // The whole current deposit is asked back in one request. Type 1 is the same cash_type
        // that is passed on to the bank screen.
        requestBean.cash_type = 1;
        requestBean.cash_amount = bean.car_frozen_money;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseApplyRefundCondition base = JSON.parseObject(response, ResponseApplyRefundCondition.class);
                intent = new Intent(MyAppcation.getMyAppcation(), SumbitBankInfoActivity.class);
                intent.putExtra("cash_type", 1);
                // The bank screen gets the amount as formatted text, read from bean when the
                // answer arrives.
                intent.putExtra("cash_amount", StringTools.getPriceFormat(bean.car_frozen_money));
                intent.putExtra("bean", base);
                startActivity(intent);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
