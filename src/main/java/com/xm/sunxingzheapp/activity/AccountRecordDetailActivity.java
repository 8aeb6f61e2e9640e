/*
 * Shows one account record, passed in the intent extra "bean", as rows of labels and values, with
 * visibility and colours chosen from its fields. initData does all the formatting. The one action
 * is the submit button, which appears only for a record that is not successful, has handle_time 0
 * and process_type 2, and is of type 2 or 3. Tapping it posts a RequestCancelRefund for the record
 * id. On success it notifies AccountRecordListActivity through the application and closes this
 * screen.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayoutText;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCancelRefund;
import com.xm.sunxingzheapp.response.bean.ResponseAccountRecord;
import com.xm.sunxingzheapp.tools.StringTools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private ResponseAccountRecord bean;
    @BindView(R.id.cl_status) CustomLayoutText clStatus;
    @BindView(R.id.cl_order_sn) CustomLayoutText clOrderSn;
    @BindView(R.id.cl_add_time) CustomLayoutText clAddTime;
    @BindView(R.id.cl_operat_type) CustomLayoutText clOperatType;
    @BindView(R.id.cl_pay_type)  CustomLayoutText clPayType;
    @BindView(R.id.cl_amount) CustomLayoutText clAmount;
    @BindView(R.id.cl_donate_money) CustomLayoutText clDonateMoney;
    @BindView(R.id.cl_mstatus) CustomLayoutText clMstatus;
    @BindView(R.id.cl_remark) CustomLayoutText clRemark;
    @BindView(R.id.tv_submit) TextView tvSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("账单详情");
        // The extra is required; without it bean is null and the next line throws.
        bean=getIntent().getParcelableExtra("bean");
        if(bean.is_success==1){
            clStatus.setText2("已完成");
        }else {
            clStatus.setText2("未完成");
        }
        clOrderSn.setText2(bean.order_sn);
        SimpleDateFormat formatter   =   new SimpleDateFormat   (getString(R.string.activity_account_time_format));
        // add_time is in seconds; multiplying by 1000L gives milliseconds as a long, with no int
        // overflow, e.g. 1500000000 becomes 1500000000000.
        Date curDate   =   new Date(bean.add_time*1000L);
        String   str   =   formatter.format(curDate);
        clAddTime.setText2(str);
        clOperatType.setText2(bean.money_user_way_text);
        // For process_type 2 the payment row is hidden, although its text is still set below.
        if(bean.process_type==2){
            clPayType.setVisibility(View.GONE);
        }
        clAmount.setText2(StringTools.formatFloatNumber(bean.amount)+"元");
        if(bean.type==2||bean.type==3){
            clAmount.setText2(StringTools.formatFloatNumber(bean.amount)+"元");
        }
        clPayType.setText2(StringTools.getPayWay(bean.payment_type));
        // The donation row appears only for a strictly positive amount; zero or less hides it.
        if(bean.donate_money>0){
            clDonateMoney.setVisibility(View.VISIBLE);
            clDonateMoney.setText2(StringTools.formatFloatNumber(bean.donate_money)+"元");
            if(bean.type==2||bean.type==3){
                clDonateMoney.setText2(StringTools.formatFloatNumber(bean.donate_money)+"元");
            }
        }else {
            clDonateMoney.setVisibility(View.GONE);
        }
        // Negative amounts are shown in orange; zero and positive amounts in green.
        if(bean.amount<0){
            clAmount.getTextView2().setTextColor(ContextCompat.getColor(this,R.color.orange_text_color));
        }else {
            clAmount.getTextView2().setTextColor(ContextCompat.getColor(this,R.color.green_color_text));
        }
        // The remark row is hidden when the remark is null or empty.
        if(bean.remark!=null&&!"".equals(bean.remark)){
            clRemark.setText2(bean.remark);
        }else {
            clRemark.setVisibility(View.GONE);
        }

        // The second status row shows a success label in fixed green. Otherwise it shows a failure
        // label, which becomes a processing label when handle_time is 0 and process_type is 2.
        if(bean.is_success==1){
            clMstatus.setText2("成功");
            clMstatus.setText2Color("#4DAB68");
        }else {
            clMstatus.setText2("失败");
            if(bean.handle_time==0&&bean.process_type==2){
                clMstatus.setText2("处理中");
                if(bean.type==2||bean.type==3){
                    // Only in that processing case is the visibility of the submit button set
                    // here; in every other case it keeps the layout's setting.
                    tvSubmit.setVisibility(View.VISIBLE);
                }else {
                    tvSubmit.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void initEvent() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()){
            case R.id.tv_submit:

                promptDialog.show();
                RequestCancelRefund requestBean=new RequestCancelRefund();
                requestBean.account_record_id=bean.account_record_id;
                MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
                    @Override
                    public void onResponse(String response) {
                        promptDialog.dismiss();
                        // Passes code 0 and null data so the list screen can react to the
                        // cancellation before this screen finishes.
                        MyAppcation.getMyAppcation().notifyDataSetChanged(AccountRecordListActivity.class,0,null);
                        finish();
                    }
                }, new DisssmissInterFace() {
                    @Override
                    public void putError(VolleyError error) {
                        // On failure only the progress dialog closes; the screen stays open so the
                        // user can try again.
                        promptDialog.dismiss();
                    }
                });
                break;
        }
    }
}
