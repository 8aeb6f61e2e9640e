/*
 * Collects where a short-term deposit refund should go and submits it. initData reads the amount,
 * cash type and refund-condition bean from the intent, starts a bank-list request that preselects
 * a bank, and shows or hides the Alipay, WeChat, cmb and bank rows depending on which totals are
 * positive. Tapping a non-bank row fetches a per-channel detail list and shows it in a dialog. The
 * submit button checks card holder and card number only when a bank total exists, then asks for
 * confirmation before posting the shared requestBean. The card-number field reformats itself into
 * groups of four as the user types.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.app.RequestInterFaceCode;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.ClearEditText;
import com.xm.sunxingzheapp.dialog.SubmitBankInfoDialog;
import com.xm.sunxingzheapp.dialog.SumbitBankMoneyDialog;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestApplyRefundMoney;
import com.xm.sunxingzheapp.request.bean.RequestGetBankList;
import com.xm.sunxingzheapp.request.bean.RequestRefundTotalListDetails;
import com.xm.sunxingzheapp.response.bean.ResponseApplyRefundCondition;
import com.xm.sunxingzheapp.response.bean.ResponseBankListBean;
import com.xm.sunxingzheapp.response.bean.ResponseMoneyListRefund;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

/**
 * ================================================
 * <p/>
 * <p/>
 * 分时押金退款，填写银行卡信息的页面
 * <p/>
 * ================================================
 */
public class SumbitBankInfoShortTimeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Bound by ButterKnife in initView and hidden there; every other view is looked up by hand.
     */
    @BindView(R.id.iv_step_two)
    ImageView ivStepTwo;
    private TextView tvReturnDepositDescribe;
    private TextView submit;
    private TextView bankName;
    private TextView havename;
    /**
     * Editable holder-name field, shown only when the bean carries no user_name; havename displays
     * a known name instead.
     */
    private ClearEditText name;
    /**
     * Card-number input, kept grouped with spaces by the watcher in initEvent; the spaces are
     * stripped before validation and before submission.
     */
    private ClearEditText bank;
    private TextView tvInfo;
    /**
     * Refund condition passed in as the "bean" extra. Its totals decide which rows appear and
     * whether bank details are required, and on submit its user_name may be overwritten with the
     * typed name.
     */
    private ResponseApplyRefundCondition mBean;
    /**
     * Bank list from getData; stays null until that request succeeds, which is what the bankName
     * click checks to choose between opening the picker and fetching again.
     */
    private ResponseBankListBean bean;
    /**
     * One request object built up across the screen: amount and type in initData, bank_id from the
     * list or the picker, card fields in the confirm callback, then posted by submitData.
     */
    private RequestApplyRefundMoney requestBean;
    private LinearLayout llWxPay;
    private LinearLayout llAliPay;
    private LinearLayout llBkPay;
    private LinearLayout llWxGzh;
    private TextView tvBkPay;
    private TextView tvWxGzh;
    private TextView tvWxPay;
    private TextView tvAliPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumbitbankinfo);
    }

    @Override
    public void initView() {

        // initData and initEvent use the views looked up here, so this must run before them.
        ButterKnife.bind(this);
        ivStepTwo.setVisibility(View.GONE);
        tvReturnDepositDescribe = (TextView) findViewById(R.id.tv_return_deposit_describe);
        submit = (TextView) findViewById(R.id.submit);
        bankName = (TextView) findViewById(R.id.bankName);
        havename = (TextView) findViewById(R.id.havename);
        name = (ClearEditText) findViewById(R.id.name);
        bank = (ClearEditText) findViewById(R.id.bank);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        llAliPay = (LinearLayout) findViewById(R.id.ll_ali_pay);
        llWxPay = (LinearLayout) findViewById(R.id.ll_wx_pay);
        llBkPay = (LinearLayout) findViewById(R.id.ll_bk_pay);
        llWxGzh = (LinearLayout) findViewById(R.id.ll_wx_gzh);
        tvBkPay = (TextView) findViewById(R.id.tv_bk_pay);
        tvWxGzh = (TextView) findViewById(R.id.tv_wx_gzh);
        tvWxPay = (TextView) findViewById(R.id.tv_wx_pay);
        tvAliPay = (TextView) findViewById(R.id.tv_ali_pay);


    }

    @Override
    public void initData() {
        tvReturnDepositDescribe.setVisibility(View.GONE);
        setMyTitle("押金退款");
        name.setMoren(false);
        requestBean = new RequestApplyRefundMoney();
        String cash_amount = getIntent().getStringExtra("cash_amount");
        requestBean.cash_amount = cash_amount;
        // cash_type falls back to 3 when the extra is absent.
        int cash_type = getIntent().getIntExtra("cash_type", 3);
        requestBean.cash_type = cash_type;
        mBean = getIntent().getParcelableExtra("bean");

        // The bank list loads asynchronously, so the default bank name and bank_id are filled in
        // only when the response arrives, after the rest of this method has run.
        getData();

        String str_text = "您的押金差额为" + cash_amount + "元";
        // The fixed prefix before the amount is seven characters long, so the styled span starts
        // at the amount-plus-unit text.
        SpannableStringBuilder textStyle = StringTools.getStyle(7, cash_amount + "元", str_text);
        tvInfo.setText(textStyle);


        // A known holder name is shown read-only; otherwise the user must type one, and onClick
        // copies it back into mBean.
        if (mBean.user_name != null && !"".equals(mBean.user_name)) {
            name.setVisibility(View.GONE);
            havename.setVisibility(View.VISIBLE);
            havename.setText(mBean.user_name);
        } else {
            name.setVisibility(View.VISIBLE);
            havename.setVisibility(View.GONE);
        }

        // Each channel row is hidden when its total is zero or negative and otherwise shows the
        // formatted total; with no total object every row keeps its layout default.
        if (mBean.total != null) {
            if (mBean.total.alipay <= 0) {
                llAliPay.setVisibility(View.GONE);
            } else {
                tvAliPay.setText(StringTools.getPriceFormat(mBean.total.alipay) + "元");
            }
            if (mBean.total.wx_app <= 0) {
                llWxPay.setVisibility(View.GONE);
            } else {
                tvWxPay.setText(StringTools.getPriceFormat(mBean.total.wx_app) + "元");
            }
            if (mBean.total.cmb <= 0) {
                llWxGzh.setVisibility(View.GONE);
            } else {
                tvWxGzh.setText(StringTools.getPriceFormat(mBean.total.cmb) + "元");
            }
            // The bank total also controls ll_bottom, so with no bank total the card entry area
            // disappears and submit skips the card checks.
            if (mBean.total.bank <= 0) {
                llBkPay.setVisibility(View.GONE);
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                tvBkPay.setText(StringTools.getPriceFormat(mBean.total.bank) + "元");
            }
        }


    }

    /**
     * On success caches the parsed list in bean and preselects its first entry, both on screen and
     * as requestBean.bank_id. On error only the progress dialog is dismissed and bean is left
     * unchanged.
     */
    private void getData() {

        // This local hides the field of the same name, which is why the callback writes through
        // SumbitBankInfoShortTimeActivity.this.requestBean.
        RequestGetBankList requestBean = new RequestGetBankList();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                bean = JSON.parseObject(response, ResponseBankListBean.class);
                bankName.setText(bean.list.get(0).getText());
                SumbitBankInfoShortTimeActivity.this.requestBean.bank_id = SumbitBankInfoShortTimeActivity.this.bean.list.get(0).getId();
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
        submit.setOnClickListener(this);
        bankName.setOnClickListener(this);
        llAliPay.setOnClickListener(this);
        llWxPay.setOnClickListener(this);
        llBkPay.setOnClickListener(this);
        llWxGzh.setOnClickListener(this);
        bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the whole text so a space follows every fourth character, for up to
                // four separators.
                if (s == null || s.length() == 0) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Positions 4, 9, 14 and 19 are where separators belong, so a character there
                    // is kept even if it is a space; at any other position spaces are dropped.
                    if (i != 4 && i != 9 && i != 14 && i != 19) {
                        if (s.charAt(i) != ' ')
                            sb.append(s.charAt(i));
                    } else {
                        sb.append(s.charAt(i));
                    }
                    // When the rebuilt text reaches 5, 10, 15 or 20 characters without ending in a
                    // space, a space goes in before the last character. Typing the fifth digit of
                    // 12345 gives 1234 5.
                    if (sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20) {
                        if (sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }

                    }

                }
                if (!sb.toString().equals(s.toString())) {// 只在内容变化时setText，避免反复触发造成死循环
                    // By default the cursor goes just after the edited character. In the 12345
                    // example start is 4 and before is 0, and the rebuilt text has a space at 4,
                    // so index becomes 6, the end of 1234 5.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            bank.setText(sb.subSequence(0, sb.length() - 1));// 删除文字的时候
                            index--;
                        }
                    } else {
                        // When one character was replaced or removed away from a separator, the
                        // cursor steps back by one.
                        if (before == 1) {
                            index--;
                        }
                    }
                    bank.setText(sb.toString());
                    bank.setSelection(index);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code, not the request code, selects the branch: 6 means the bank picker
        // returned a choice in the "bean" extra, which replaces the shown bank and bank_id.
        switch (resultCode) {
            case 6:
                ResponseBankListBean.T userTimeBean = data.getParcelableExtra("bean");
                bankName.setText(userTimeBean.getText());
                requestBean.bank_id = userTimeBean.getId();

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Holder name and card number are checked only when there is a bank total to
                // refund; otherwise the request goes straight to the confirm dialog.
                if (mBean.total != null && mBean.total.bank > 0) {
                    if (name.getVisibility() == View.VISIBLE) {
                        // A typed holder name is written into mBean so the confirm callback reads
                        // it from the same place as a preset name.
                        mBean.user_name = name.getText().toString().trim();
                    }
                    if ("".equals(mBean.user_name)) {
                        Tools.showMessage("持卡人姓名不能为空");
                        break;
                    }
                    // Spaces added by the formatter are removed before the card number is checked.
                    if (!StringTools.isBankNumber(bank.getText().toString().replaceAll(" ", ""))) {
                        Tools.showMessage("请填写正确的银行卡号");
                        break;
                    }

                    setRequestData();
                } else {
                    setRequestData();
                }

                break;
            // Each channel row asks for its detail list with its own payment type: 2 for Alipay, 6
            // for the WeChat app row and 11 for the cmb row.
            case R.id.ll_ali_pay:
                getMoneyList(2);
                break;
            case R.id.ll_wx_pay:
                getMoneyList(6);
                break;
            case R.id.ll_wx_gzh:
                getMoneyList(11);
                break;
            case R.id.bankName:
                // With no cached bank list a tap fetches it again instead of opening the picker;
                // the picker is started with request code 6 and answers through onActivityResult.
                if (bean != null) {
                    intent = new Intent(MyAppcation.getMyAppcation(), BankSelectActivity.class);
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 6);
                } else {
                    getData();
                }

                break;
        }
    }

    /**
     * Nothing is sent unless the user accepts the dialog; isHaveBank tells the dialog whether bank
     * details are part of this refund.
     */
    private void setRequestData() {

            boolean isHaveBank = false;
            if (mBean.total != null && mBean.total.bank > 0) {
                isHaveBank = true;
            }
            SubmitBankInfoDialog submitBankInfoDialog = new SubmitBankInfoDialog(this, isHaveBank);
            submitBankInfoDialog.show();
            submitBankInfoDialog.setOnSubmitBankInfoDialog(new SubmitBankInfoDialog.OnSubmitBankInfoDialog() {
                @Override
                public void refuse() {
                }

                @Override
                public void accept() {
                    // Card fields are filled only for a bank refund, with spaces stripped; without
                    // one, name, number and bank_id are all sent empty, so the preselected bank is
                    // not submitted.
                    if (mBean.total != null && mBean.total.bank > 0) {
                        requestBean.bank_card_user_name = mBean.user_name.replaceAll(" ", "");
                        requestBean.bank_card_number = bank.getText().toString().replaceAll(" ", "");
                    }else{
                        requestBean.bank_card_user_name = "";
                        requestBean.bank_card_number = "";
                        requestBean.bank_id ="";
                    }

                    submitData();
                }
            });




    }
    /**
     * Sends the screen's cash_type and, when totals exist, the matching channel total, then shows
     * the returned list in SumbitBankMoneyDialog. A type other than 2, 6 or 11 leaves
     * cash_type_total unset.
     */
    private void getMoneyList(@RequestInterFaceCode.PaymentType.RefundTotalListDetailsPaymentType final int payment_type) {

        // Again a local hiding the field; this.requestBean below refers to the refund request.
        RequestRefundTotalListDetails requestBean = new RequestRefundTotalListDetails();
        requestBean.payment_type = payment_type;
        requestBean.cash_type = this.requestBean.cash_type;

        if (mBean.total != null) switch (payment_type) {
            case 2:
                requestBean.cash_type_total = mBean.total.alipay;
                break;
            case 6:
                requestBean.cash_type_total = mBean.total.wx_app;
                break;
            case 11:
                requestBean.cash_type_total = mBean.total.cmb;
                break;
        }

        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();

                List<ResponseMoneyListRefund> list = JSON.parseArray(response, ResponseMoneyListRefund.class);

                SumbitBankMoneyDialog mDialog = new SumbitBankMoneyDialog(payment_type, SumbitBankInfoShortTimeActivity.this, list);
                mDialog.show();

            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    /**
     * On success asks the application object to close ShortTimeCarFrozenMoneyActivity, closes this
     * screen and shows the five-day refund notice; on error only the progress dialog is dismissed,
     * so the user can submit again.
     */
    protected void submitData() {
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                MyAppcation.getMyAppcation().finish(ShortTimeCarFrozenMoneyActivity.class);
                finish();
                Tools.showMessage("申请成功，分时押金差额将于5天内退回到您的账户");
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });


    }
}
