/*
 * Shows one charging-pile order: the order number comes from the launching Intent, getData posts
 * it and fills the detail rows from the parsed reply, and a boolean "status" extra chooses between
 * a pay panel and a status panel. In pay mode the user's balance is fetched as well. The pay
 * button gets a click listener only after the detail has loaded, and PileOrderPayActivity starts
 * only when both the detail bean and the balance bean are non-null. Pull-to-refresh re-runs the
 * load, and dataChang flag 0 also re-runs it after switching to the status panel.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFaceCopy;
import com.xm.sunxingzheapp.request.bean.RequestGetOrderInfo;
import com.xm.sunxingzheapp.request.bean.RequestGetUserMoneyInfo;
import com.xm.sunxingzheapp.response.bean.ResponsePileOrderDetail;
import com.xm.sunxingzheapp.response.bean.ResponseUserMoney;
import com.xm.sunxingzheapp.tools.StringTools;
import com.xm.sunxingzheapp.tools.Tools;
import com.xm.sunxingzheapp.wxapi.WXPayEntryActivity;

public class PileOrderDetailActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.cl_order_money)
    CustomLayout clOrderMoney;
    @BindView(R.id.cl_charge_order)
    CustomLayout clChargeOrder;
    @BindView(R.id.cl_charge_money)
    CustomLayout clChargeMoney;
    @BindView(R.id.cl_server_money)
    CustomLayout clServerMoney;
    @BindView(R.id.cl_charge_time)
    CustomLayout clChargeTime;
    @BindView(R.id.cl_charge_count)
    CustomLayout clChargeCount;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.cl_order_number)
    CustomLayout clOrderNumber;
    @BindView(R.id.cl_order_time)
    CustomLayout clOrderTime;
    @BindView(R.id.cl_end_time)
    CustomLayout clEndTime;
    @BindView(R.id.cl_order_pay_type)
    CustomLayout clOrderPayType;
    @BindView(R.id.cl_carrieroperator)
    CustomLayout clCarrieroperator;
    @BindView(R.id.cl_charge_address)
    CustomLayout clChargeAddress;
    @BindView(R.id.cl_charge_number)
    CustomLayout clChargeNumber;
    @BindView(R.id.cl_charge_type)
    CustomLayout clChargeType;
    @BindView(R.id.ll_status_layout)
    LinearLayout llStatusLayout;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    /**
     * Parsed detail from the last successful load. It stays null until then, and while it is null
     * goToPay reloads instead of paying.
     */
    private ResponsePileOrderDetail pileOrderDetailBean;
    /**
     * Order number read from the "orderId" extra in setStatus; refresh and goToPay's reload reuse
     * it.
     */
    private String orderId;
    /**
     * Balance from getMoney. It is fetched only in pay mode or on a pay tap, and it is passed
     * whole to the pay screen.
     */
    private ResponseUserMoney mUserMoneyBean;

    @Override
    public Object dataChang(int flag, Object data) {
        // Flag 0 switches the page to the status panel and reloads it; every other flag goes only
        // to the base handler.
        switch (flag) {
            case 0:
                setStatus(false);
                break;
        }
        return super.dataChang(flag, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pileorderdetail);
    }

    @Override
    public void initView() {
        // Fills the @BindView fields; until this runs they are null and setStatus would fail on
        // them.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("订单详情");
        // A missing extra reads as false, so the page defaults to the status panel.
        boolean status = getIntent().getBooleanExtra("status",false);
        setStatus(status);
    }

    private void setStatus(boolean status) {
        orderId = getIntent().getStringExtra("orderId");
        clChargeOrder.setText2(orderId);
        // Resets the pay button to its plain background; only a successful load switches it to
        // onclickbackground1 and attaches the click listener.
        tvGoPay.setBackgroundResource(R.drawable.myborder);
        // When true, the pay panel and the order number row are shown and the balance is fetched;
        // when false, only the status panel is shown.
        if (status){
            getMoney();
            llPay.setVisibility(View.VISIBLE);
            llStatusLayout.setVisibility(View.GONE);
            clChargeOrder.setVisibility(View.VISIBLE);
        }else {
            clChargeOrder.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llStatusLayout.setVisibility(View.VISIBLE);
        }
        // The detail loads in both modes. Setting the refresh listener again on a later call just
        // replaces the same listener.
        getData(orderId);
        idSwipeLy.setOnRefreshListener(this);
    }

    //获取用户余额信息
    private void getMoney() {
        RequestGetUserMoneyInfo requestBean = new RequestGetUserMoneyInfo();
        // Both callbacks close this dialog, so a failed request still clears it.
        promptDialog.show();
        MyAppcation.getMyAppcation().getPostData(this, requestBean, new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                // The balance is only stored here; a pay tap reads this field.
                mUserMoneyBean = JSON.parseObject(response, ResponseUserMoney.class);
            }
        }, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
            }
        });
    }

    private void getData(final String orderId) {
        RequestGetOrderInfo requestBean = new RequestGetOrderInfo();
        requestBean.orderNo = orderId;
        // GetDataInterFaceCopy adds onResponseCode alongside onResponse, and each of them stops
        // both the dialog and the refresh spinner.
        GetDataInterFace<String> listener=new GetDataInterFaceCopy<String>() {
            @Override
            public void onResponseCode(int code, String msg) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
                // Code 50003 hides the money rows and the pay button, shows the server message in
                // tvErrorInfo and removes the click listener. Any other code only shows the
                // message and leaves the current rows as they are.
                if (code == 50003) {
                    clOrderMoney.setVisibility(View.GONE);
                    clChargeMoney.setVisibility(View.GONE);
                    clServerMoney.setVisibility(View.GONE);
                    clChargeTime.setVisibility(View.GONE);
                    clChargeCount.setVisibility(View.GONE);
                    tvGoPay.setVisibility(View.GONE);
                    tvGoPay.setBackgroundResource(R.drawable.myborder);
                    tvErrorInfo.setVisibility(View.VISIBLE);
                    tvErrorInfo.setText(msg);
                    tvGoPay.setOnClickListener(null);
                } else {
                    Tools.showMessage(msg);
                }
            }

            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
                // Overwrites any earlier bean, so goToPay always uses the latest reply.
                pileOrderDetailBean = JSON.parseObject(response, ResponsePileOrderDetail.class);
                //设置数据
                clOrderMoney.setText2(pileOrderDetailBean.charging_total_money+"元");
                clChargeMoney.setText2(pileOrderDetailBean.charging_total_elec_money+"元");
                clServerMoney.setText2(pileOrderDetailBean.charging_total_sevice_money+"元");
                // Integer division truncates before formatting: a value of 3,725 becomes 62.
                clChargeTime.setText2(StringTools.getTime(pileOrderDetailBean.charging_time / 60L));
                clChargeCount.setText2(pileOrderDetailBean.charging_total_power+"度");
                // The L suffix keeps the product in long arithmetic. For example, 1,500,000,000
                // becomes 1,500,000,000,000, which would overflow an int.
                clOrderTime.setText2(StringTools.getTime(pileOrderDetailBean.charging_order_start_time*1000L,"yyyy-MM-dd  HH:mm:ss"));
                clOrderNumber.setText2(pileOrderDetailBean.charging_order_no);
                clEndTime.setText2(StringTools.getTime(pileOrderDetailBean.charging_order_end_time*1000L,"yyyy-MM-dd  HH:mm:ss"));
                clOrderPayType.setText2(pileOrderDetailBean.pay_method);
                clCarrieroperator.setText2(pileOrderDetailBean.charging_order_equipment_sort);
                clChargeAddress.setText2(pileOrderDetailBean.charging_pile_network_name);
                clChargeNumber.setText2(pileOrderDetailBean.charging_pile_interface_number);
                // Only the value 1 shows fast charge; every other value, including 0, shows slow
                // charge.
                clChargeType.setText2(pileOrderDetailBean.charging_fast_slow == 1 ? "快充" : "慢充");
                tvErrorInfo.setVisibility(View.GONE);
                // Undoes the 50003 branch: it hides the error text, restores the active background
                // and listener, and shows the money rows and the button again.
                tvGoPay.setBackgroundResource(R.drawable.onclickbackground1);
                tvGoPay.setOnClickListener(PileOrderDetailActivity.this);
                clOrderMoney.setVisibility(View.VISIBLE);
                clChargeMoney.setVisibility(View.VISIBLE);
                clServerMoney.setVisibility(View.VISIBLE);
                clChargeTime.setVisibility(View.VISIBLE);
                clChargeCount.setVisibility(View.VISIBLE);
                tvGoPay.setVisibility(View.VISIBLE);
            }
        };
        // The error callback only clears the dialog and the spinner, so the page keeps whatever
        // content it showed before.
        MyAppcation.getMyAppcation().getPostData(this, requestBean, listener, new DisssmissInterFace() {
            @Override
            public void putError(VolleyError error) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
            }
        });
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_pay:
                // Without a balance, a tap only starts the balance request, and the user must tap
                // again once it arrives.
                if (mUserMoneyBean != null) {
                    goToPay();
                } else {
                    getMoney();
                }
                break;
        }
    }

    private void goToPay() {
        if (pileOrderDetailBean != null) {
            // Sets a static field on WXPayEntryActivity before the pay screen opens.
            WXPayEntryActivity.currentStatus = 6;
            //去付款
            intent = new Intent(getApplicationContext(), PileOrderPayActivity.class);
            // The order id sent comes from the reply's charging_pile_order_id, not from the
            // orderId extra.
            intent.putExtra("payMoney", pileOrderDetailBean.charging_total_money);
            intent.putExtra("orderId", pileOrderDetailBean.charging_pile_order_id);
            intent.putExtra("type", 1);
            intent.putExtra("mUserMoneyBean", mUserMoneyBean);
            startActivity(intent);
        } else {
            // The detail is missing, so the page reloads instead, and payment needs another tap.
            getData(orderId);
        }
    }

    @Override
    public void onRefresh() {
        // getData does not show the dialog itself but dismisses it in every callback, so it is
        // shown here.
        promptDialog.show();
        getData(orderId);
    }
}
