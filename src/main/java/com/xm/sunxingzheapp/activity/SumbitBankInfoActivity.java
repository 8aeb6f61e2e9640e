/*
 * Collects what the server needs to refund a deposit and submits it. initView must run before
 * initData and initEvent, because both use the views it looks up. initData reads the amount, the
 * deposit type and a condition bean from the Intent, requests the bank list, and shows only the
 * payout channels with a positive total. The shared requestBean gathers its fields along the way:
 * amount and type in initData, bank_id from the bank list or the picker result, holder and card
 * number when the confirm dialog is accepted, and reason fields in submitData. Tapping a channel
 * row instead fetches a per-payment breakdown into a separate request and shows it in a dialog.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.xm.sunxingzheapp.tools.ManyFontTextView;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;

import java.util.List;

/**
 * Intro 信息提交界面
 */
public class SumbitBankInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * This is the only view bound by Butter Knife; initView looks up all the others by id.
     */
    @BindView(R.id.iv_step_two)
    ImageView ivStepTwo;
    private TextView submit;
    private TextView bankName;
    private TextView havename;
    private ClearEditText name;
    private ClearEditText bank;
    /**
     * Bank list from the server. It stays null until getData succeeds, and a tap on bankName
     * retries the fetch while it is null.
     */
    private ResponseBankListBean bean;
    private TextView tvInfo;
    private String reason;
    private String reasonId;
    private TextView tvReturnDepositDescribe;
    private LinearLayout llAliPay;
    private TextView tvAliPay;
    private LinearLayout llWxPay;
    private TextView tvWxPay;
    private LinearLayout llBkPay;
    private TextView tvBkPay;
    private LinearLayout llWxGzh;
    private TextView tvWxGzh;
    /**
     * Deposit amount and type from the Intent. cash_type decides the header text, whether the
     * step-two image shows, and whether reason fields are sent.
     */
    String cash_amount;
    int cash_type;
    /**
     * The single refund request, filled step by step and posted by submitData.
     */
    private RequestApplyRefundMoney requestBean;
    /**
     * Refund condition from the "bean" extra. Its total decides which payout rows show and whether
     * card details are required, and its user_name supplies the card holder.
     */
    private ResponseApplyRefundCondition mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sumbitbankinfo);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // reason and reasonId are sent only when cash_type is 2, as submitData shows.
        reason = getIntent().getStringExtra("reason");
        reasonId = getIntent().getStringExtra("reasonId");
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
        setMyTitle("押金退款");
        name.setMoren(false);
        requestBean = new RequestApplyRefundMoney();
        cash_amount = getIntent().getStringExtra("cash_amount");
        requestBean.cash_amount = cash_amount;
        // Defaults to 2 when the extra is missing. That value takes the else branch below and the
        // reason-sending path in submitData.
        cash_type = getIntent().getIntExtra("cash_type",2);
        requestBean.cash_type = cash_type;
        mBean = getIntent().getParcelableExtra("bean");
        // Starts the bank list request asynchronously; the views below are filled without waiting
        // for it.
        getData();
        initDepositReturnDescribe();
        String str_text;
        // Type 1 shows the long-term deposit text and hides the step-two image. Any other type
        // shows the time-share deposit text and the image.
        if(cash_type==1){
            str_text = "您的长租押金为" + cash_amount + "元";
            ivStepTwo.setVisibility(View.GONE);
        }else{
            ivStepTwo.setVisibility(View.VISIBLE);
            str_text = "您的分时押金为" + cash_amount + "元";
        }

        SpannableStringBuilder textStyle = StringTools.getStyle(7, cash_amount + "元", str_text);
        tvInfo.setText(textStyle);

        // A known user name is shown read-only in havename. Otherwise the editable name field is
        // shown, and onClick reads the holder name from whichever one is visible.
        if (mBean.user_name == null || "".equals(mBean.user_name)) {
            name.setVisibility(View.VISIBLE);
            havename.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.GONE);
            havename.setVisibility(View.VISIBLE);
            havename.setText(mBean.user_name);
        }
        // Each channel row is hidden when its total is zero or negative, and otherwise shows the
        // total formatted with a yuan suffix. With no total at all, every row keeps its layout
        // visibility.
        if (mBean.total != null) {
            if (mBean.total.alipay <= 0) {
                llAliPay.setVisibility(View.GONE);
            } else {
                tvAliPay.setText(StringTools.getPriceFormat(mBean.total.alipay)+"元");
            }
            if (mBean.total.wx_app <= 0) {
               llWxPay.setVisibility(View.GONE);
            } else {
                tvWxPay.setText(StringTools.getPriceFormat(mBean.total.wx_app)+"元");
            }
            if (mBean.total.cmb <= 0) {
                 llWxGzh.setVisibility(View.GONE);
            } else {
                tvWxGzh.setText(StringTools.getPriceFormat(mBean.total.cmb)+"元");
            }
            // ll_bottom is shown or hidden together with the bank row.
            if (mBean.total.bank <= 0) {
                llBkPay.setVisibility(View.GONE);
                findViewById(R.id.ll_bottom).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                tvBkPay.setText(StringTools.getPriceFormat(mBean.total.bank)+"元");
            }
        }
    }

    /**
     * Fetches the bank list and keeps a progress dialog up until the response or error. It then
     * preselects the first bank as both the label text and requestBean.bank_id.
     */
    private void getData() {
        RequestGetBankList requestBean = new RequestGetBankList();
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                bean = JSON.parseObject(response, ResponseBankListBean.class);
                bankName.setText(bean.list.get(0).getText());
                // The outer-class qualifier is needed because the local requestBean above is the
                // list request, not the refund request.
                SumbitBankInfoActivity.this.requestBean.bank_id = bean.list.get(0).getId();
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s == null || s.length() == 0) return;
                // Group the card number in blocks of four separated by spaces
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are kept only at input indexes 4, 9, 14 and 19 and dropped everywhere
                    // else. A space is also inserted before the 5th, 10th, 15th or 20th built
                    // character when that slot holds a digit. Example: typing 5 after "1234" gives
                    // "1234 5". Only four separators are ever inserted, so every digit past the
                    // sixteenth runs together in a fifth group.
                    if (i != 4 && i != 9 && i != 14&& i != 19 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15|| sb.length() == 20)) {
                            if (sb.charAt(sb.length() - 1) == ' ') {
                                continue;
                            } else {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Rewriting only when the formatted text differs stops the recursion. setText
                // fires this watcher again, and on that pass the text already matches.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor normally goes one past the edited position. It skips forward over
                    // a newly inserted separator when typing (before is 0) and steps back when a
                    // character was removed (before is 1). In the typing example start is 4 and sb
                    // has a space at index 4, so the cursor lands at 6, after the 5.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            bank.setText(sb.subSequence(0, sb.length() - 1));
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    bank.setText(sb.toString());
                    bank.setSelection(index);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 6 carries a picked bank, whose text and id replace the preselected
        // ones. Any other result, including a cancelled picker, keeps the current choice.
        switch (resultCode) {
            case 6:
                ResponseBankListBean.T userTimeBean = data.getParcelableExtra("bean");
                bankName.setText(userTimeBean.getText());
                requestBean.bank_id = userTimeBean.getId();
                break;
            default:
                break;

        }
    }
    /**
     * Intro 初始化押金退款描述
     */
    private void initDepositReturnDescribe() {
        // The description view is made visible even when long_return_tips is empty; in that case
        // it keeps whatever text the layout gives it.
        tvReturnDepositDescribe.setVisibility(View.VISIBLE);
        String str1 = mBean.long_return_tips;
        if (!TextUtils.isEmpty(str1)) {
            ManyFontTextView mManyFontTextView = new ManyFontTextView();
            // Builds an orange asterisk followed by the tips in gray, then applies the styled text
            // to the view.
            mManyFontTextView.drawForegroundColor("*", ContextCompat.getColor(this, R.color.orange_text_color));
            mManyFontTextView.drawForegroundColor(str1, ContextCompat.getColor(this, R.color.gray_text_color));
            mManyFontTextView.initTextView(tvReturnDepositDescribe);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Card holder and card number are checked only when there is a bank amount;
                // otherwise the confirm dialog opens straight away.
                if (mBean.total != null && mBean.total.bank>0) {
                    if(name.getVisibility() == View.VISIBLE)
                    mBean.user_name= name.getText().toString().trim();
                    if ("".equals(mBean.user_name)) {
                        Tools.showMessage("持卡人姓名不能为空");
                        return;
                    }
                    // The separators added by the watcher are stripped before validation, so "1234
                    // 5678" is checked as 12345678.
                    if (!StringTools.isBankNumber(bank.getText().toString().replaceAll(" ", ""))) {
                        Tools.showMessage("请填写正确的银行卡号");
                        return;
                    }
                    setRequestData();
                } else {
                    setRequestData();
                }
                break;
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
                if (bean != null) {
                    // Opens the bank picker with the loaded list; the choice comes back through
                    // onActivityResult.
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
     * Opens a confirm dialog. Only accept leads to submitData; refuse leaves the request unsent.
     */
    private void setRequestData() {
        boolean isHaveBank;
        if (mBean.total != null && mBean.total.bank > 0) {
            isHaveBank = true;
        } else {
            isHaveBank = false;
        }
        SubmitBankInfoDialog submitBankInfoDialog = new SubmitBankInfoDialog(this, isHaveBank);
        submitBankInfoDialog.show();
        submitBankInfoDialog.setOnSubmitBankInfoDialog(new SubmitBankInfoDialog.OnSubmitBankInfoDialog() {
            @Override
            public void refuse() {
            }

            @Override
            public void accept() {
                if (mBean.total != null && mBean.total.bank > 0) {
                    // Spaces are removed from the holder name and the card number before sending.
                    requestBean.bank_card_user_name = mBean.user_name.replaceAll(" ","");
                    requestBean.bank_card_number = bank.getText().toString().replaceAll(" ", "");
                } else {
                    // Without a bank amount, the card fields and the preselected bank_id are
                    // blanked, so no bank payout data is sent.
                    requestBean.bank_card_user_name = "";
                    requestBean.bank_card_number = "";
                    requestBean.bank_id = "";
                }
                submitData();
            }
        });
    }

    private void getMoneyList(@RequestInterFaceCode.PaymentType.RefundTotalListDetailsPaymentType int payment_type) {
        // A separate request object. The refund request held in the field is only read for its
        // cash_type.
        RequestRefundTotalListDetails requestBean = new RequestRefundTotalListDetails();
        requestBean.payment_type = payment_type;
        requestBean.cash_type = this.requestBean.cash_type;
        // Codes 2, 6 and 11 pick the alipay, wx_app and cmb totals, matching the rows handled in
        // onClick. Any other code, or a missing total, leaves cash_type_total at its default.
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
                // The response is parsed as a JSON array and passed, together with the payment
                // type, to the breakdown dialog.
                List<ResponseMoneyListRefund> list = JSON.parseArray(response, ResponseMoneyListRefund.class);
                SumbitBankMoneyDialog mDialog = new SumbitBankMoneyDialog(payment_type,SumbitBankInfoActivity.this, list);
                mDialog.show();
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();

            }
        });
    }

    protected void submitData() {
        promptDialog.show();
        // Reason fields are attached only for type 2, the same type that leads to the success
        // screen below.
        if (cash_type == 2) {
            requestBean.remark = reason;
            requestBean.user_apply_return_deposit_reason_id = reasonId;
        }
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                if (requestBean.cash_type == 2) {
                    Intent intent = new Intent(SumbitBankInfoActivity.this, ReturnDepositSuccessActivity.class);
                    startActivity(intent);
                } else {
                    Tools.showMessage("申请成功");
                }
                // Both success paths close this screen. On error only the progress dialog closes,
                // so the user stays here and can submit again.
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
