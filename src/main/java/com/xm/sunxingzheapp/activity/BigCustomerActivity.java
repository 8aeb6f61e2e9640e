/*
 * Shows the enterprise-car account that comes in as the "bean" intent extra and lets the user open
 * its orders or leave it. initData reads the extra and calls getBigCustomerInfo, which fills the
 * text views with name, number, address and the amounts. Tapping the order view starts
 * BigCustomerOrderListActivity with the customer id. Tapping the quit view opens a confirm dialog
 * whose button calls confirmQuitRequest; on success that clears the cached user's big-customer
 * flag, notifies MainLeftFragment and closes the screen.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.dialog.TipDialog;
import com.xm.sunxingzheapp.fragment.MainLeftFragment;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.MyDialogButton;
import com.xm.sunxingzheapp.request.bean.RequestConfirmQuit;
import com.xm.sunxingzheapp.request.bean.RequestGetBigCustomerInfo;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerInfo;
import com.xm.sunxingzheapp.response.bean.ResponseBigCustomerInviteInfo;
import com.xm.sunxingzheapp.response.bean.ResponseUserBean;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

public class BigCustomerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.big_customer_name)
    TextView bigCustomerName;
    @BindView(R.id.big_customer_number)
    TextView bigCustomerNumber;
    @BindView(R.id.big_customer_address)
    TextView bigCustomerAddress;
    @BindView(R.id.tv_big_customer_money)
    TextView tvBigCustomerMoney;
    @BindView(R.id.tv_big_customer_money_credit_limit)
    TextView tvBigCustomerMoneyCreditLimit;
    @BindView(R.id.tv_big_customer_order)
    TextView tvBigCustomerOrder;
    @BindView(R.id.tv_available_credit_limit)
    TextView tvAvailableCreditLimit;
    /**
     * Taken from the "bean" extra and null if it is missing; each click path checks it before
     * using the id.
     */
    public ResponseBigCustomerInviteInfo bean;
    @BindView(R.id.tuichu)
    TextView tuichu;

    @Override
    public Object dataChang(int flag, Object data) {
        switch (flag) {
            case 1:
                finish();
                break;
        }
        return super.dataChang(flag, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigcustomer);
    }

    @Override
    public void initView() {
        // The view fields stay null until binding runs, and both the listeners and the response
        // callback use them.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("企业用车");
        bean = getIntent().getParcelableExtra("bean");
        // With no extra, only a message is shown and no request is made, so the views keep their
        // layout text.
        if (bean == null) {
            Tools.showMessage("未获取到你的信息");
        } else {
            getBigCustomerInfo(bean.getBig_customer_id());
        }
    }

    private void getBigCustomerInfo(int bigCustomerId) {
        RequestGetBigCustomerInfo requestBean = new RequestGetBigCustomerInfo();
        requestBean.big_customer_id = bigCustomerId;
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // This local bean hides the field. Amounts go through StringTools.getPriceFormat
                // and get the "元" unit suffix.
                ResponseBigCustomerInfo bean = JSON.parseObject(response, ResponseBigCustomerInfo.class);
                bigCustomerName.setText(bean.big_customer_name);
                bigCustomerNumber.setText(bean.big_customer_number);
                bigCustomerAddress.setText(bean.big_customer_address);
                tvBigCustomerMoney.setText(StringTools.getPriceFormat(bean.money) + "元");
                tvBigCustomerMoneyCreditLimit.setText(StringTools.getPriceFormat(bean.money_credit_limit) + "元");
                tvAvailableCreditLimit.setText(StringTools.getPriceFormat(bean.available_credit_limit) + "元");
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    @Override
    public void initEvent() {
        tuichu.setOnClickListener(this);
        tvBigCustomerOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_big_customer_order:
                if (bean == null) {
                    Tools.showMessage("未获取到你的信息");
                } else {
                    intent = new Intent(getApplicationContext(), BigCustomerOrderListActivity.class);
                    intent.putExtra("bigCustomerId", bean.getBig_customer_id());
                    startActivity(intent);
                }
                break;
            case R.id.tuichu:
                if (bean != null) {
                    // The dialog button ignores its flag and text arguments and always starts the
                    // quit request.
                    TipDialog tipDialog = new TipDialog(this, "温馨提示", "确定要退出当前企业吗?", new MyDialogButton() {
                        @Override
                        public void setTitle(int flag, String text) {
                            confirmQuitRequest();
                        }
                    });
                    tipDialog.show();
                } else {
                    Tools.showMessage("为获取到您的信息");
                }
                break;
        }
    }

    /**
     * Needs a non-null bean, which the click handler checks before showing the dialog.
     */
    private void confirmQuitRequest() {
        RequestConfirmQuit requestConfirmQuit = new RequestConfirmQuit();
        requestConfirmQuit.big_customer_id = bean.getBig_customer_id();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestConfirmQuit, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The locally saved user is updated to match the server: is_big_customer_user is
                // set to 0 and saved, then MainLeftFragment is notified with flags 0 and 5 before
                // the screen finishes. On error, only the dialog is dismissed and the screen stays
                // open.
                ResponseUserBean bean = MyAppcation.getMyAppcation().getUserBean();
                bean.is_big_customer_user = 0;
                MyAppcation.getMyAppcation().saveUserBean(bean);
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 0);
                MyAppcation.getMyAppcation().notifyDataSetChanged(MainLeftFragment.class, 5);
                finish();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }
}
