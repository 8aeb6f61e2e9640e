/*
 * Shows one invoice record's detail by fetching it from the server with the id of the list entry
 * passed in as the "bean" extra. initView binds the fields with ButterKnife, and initData sends
 * the request and, on success, fills the text views and shows or hides optional rows. A progress
 * dialog is shown before the request and dismissed in both the success and the error callback.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestGetUserAccountRecordInvoiceById;
import com.xm.sunxingzheapp.response.bean.ResponseGetUserAccountRecordInvoiceById;
import com.xm.sunxingzheapp.response.bean.ResponseUserAccountRecordInvoiceList;

public class InvoiceAccountRecordActivity extends BaseActivity {


    /**
     * View fields filled by ButterKnife.bind in initView; they stay null until then, so they are
     * only touched from the response callback.
     */
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_consignee_name)
    TextView tvConsigneeName;
    @BindView(R.id.tv_consignee_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_consignee_address)
    TextView tvConsigneeAddress;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_express_way)
    TextView tvExpressWay;
    @BindView(R.id.tv_express_number)
    TextView tvExpressNumber;
    @BindView(R.id.tv_invoice_code)
    TextView tvInvoiceCode;
    @BindView(R.id.ll_invoice_code)
    LinearLayout llInvoiceCode;
    @BindView(R.id.v_invoice_code)
    View vInvoiceCode;
    @BindView(R.id.tv_text_express)
    TextView tvTextExpress;
    @BindView(R.id.ll_express_mane)
    LinearLayout llExpressMane;
    @BindView(R.id.v_express)
    View vExpress;
    @BindView(R.id.ll_express_number)
    LinearLayout llExpressNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_account_record_detail);
    }

    @Override
    public void initView() {
        // Binds against the layout set in onCreate, so it needs setContentView to have run first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("开票详情");
        RequestGetUserAccountRecordInvoiceById requestBean = new RequestGetUserAccountRecordInvoiceById();
        // The list screen puts a ResponseUserAccountRecordInvoiceList.ListBean under "bean"; only
        // its invoice id is used here.
        ResponseUserAccountRecordInvoiceList.ListBean listBean = getIntent().getParcelableExtra("bean");
        promptDialog.show();
        requestBean.userAccountRecordInvoiceId = listBean.getUserAccountRecordInvoiceId();
        MyAppcation.getMyAppcation().getPostData(InvoiceAccountRecordActivity.this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                ResponseGetUserAccountRecordInvoiceById bean = JSON.parseObject(response, ResponseGetUserAccountRecordInvoiceById.class);
                // The invoice code row and its divider show only when invoice_way is 1; any other
                // value hides both.
                if (bean.getInvoice_way() == 1) {
                    tvInvoiceCode.setText(bean.getInvoice_code());
                    llInvoiceCode.setVisibility(View.VISIBLE);
                    vInvoiceCode.setVisibility(View.VISIBLE);
                } else {
                    llInvoiceCode.setVisibility(View.GONE);
                    vInvoiceCode.setVisibility(View.GONE);
                }

                // All four express rows share one rule: a null or empty express number hides them
                // together, and any other value shows them.
                if (bean.getExpress_number() == null || "".equals(bean.getExpress_number())) {
                    tvTextExpress.setVisibility(View.GONE);
                    llExpressMane.setVisibility(View.GONE);
                    vExpress.setVisibility(View.GONE);
                    llExpressNumber.setVisibility(View.GONE);
                } else {
                    tvTextExpress.setVisibility(View.VISIBLE);
                    llExpressMane.setVisibility(View.VISIBLE);
                    vExpress.setVisibility(View.VISIBLE);
                    llExpressNumber.setVisibility(View.VISIBLE);
                }
                tvInvoiceTitle.setText(bean.getInvoice_title());
                tvInvoiceContent.setText(bean.getInvoice_content());
                // The amount is shown as received with "元" appended, for example "120" becomes
                // "120元".
                tvInvoiceMoney.setText(bean.getInvoice_money() + "元");
                tvConsigneeName.setText(bean.getConsignee_name());
                tvConsigneePhone.setText(bean.getConsignee_phone());
                tvConsigneeAddress.setText(bean.getConsignee_address());
                tvExpressWay.setText(bean.getExpress_way());
                tvExpressNumber.setText(bean.getExpress_number());
                // The amount string is parsed as a double to pick the shipping label, for example
                // "500" gives "包邮" and "499.9" gives "货到付款"; the boundary 500 itself takes the
                // first label.
                if (Double.parseDouble(bean.getInvoice_money()) >= 500)
                    tvCost.setText("包邮");
                else
                    tvCost.setText("货到付款");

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

    }
}
