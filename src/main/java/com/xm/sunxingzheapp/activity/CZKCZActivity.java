/*
 * Reads a card number and password from two input fields, checks that neither is blank after
 * trimming, and posts both in one request through the application's shared POST helper. The click
 * listener set in initEvent is the only caller of that request. The prompt dialog stays up from
 * sending until either callback runs, and a success closes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestRecharge;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 充值卡充值
 * Tops up the wallet with a prepaid card: its number and password go to the server, which adds
 * the card's value to the balance. The wallet reloads its figures when it comes back.
 */
public class CZKCZActivity extends BaseActivity {

    ClearEditText kahao;
    ClearEditText password;
    TextView chongzhi;
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czkcz);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("充值卡充值");
        tvTip.setText("充值成功后，卡内金额将存入钱包余额");
    }

    @Override
    public void initEvent() {
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeRequest();
            }
        });
    }

    /**
     * Both fields are trimmed before the blank checks, so input made only of spaces counts as
     * empty and nothing is sent. The number is checked first, so when both are blank only the
     * number prompt shows.
     */
    private void rechargeRequest() {
        String number = kahao.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Tools.showMessage("请输入充值卡卡号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Tools.showMessage("请输入充值卡密码");
            return;
        }
        RequestRecharge requestBean = new RequestRecharge();
        requestBean.prepaid_card_number = number;
        requestBean.prepaid_card_password = pwd;
        // The dialog is shown before the call and dismissed in both callbacks, so it covers the
        // whole round trip.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                Tools.showMessage("充值成功");
                // The screen closes only on success. After an error the fields keep their text, so
                // the user can try again without retyping.
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                // On failure this callback only closes the dialog and shows no message of its own.
                promptDialog.dismiss();
            }
        });
    }
}
