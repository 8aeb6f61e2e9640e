/*
 * Shows the details of one charging order, named by the orderId intent extra, and reloads them on
 * swipe-to-refresh. getData posts a status request for that order and, on success, fills each
 * CustomLayout row from the parsed response. The success and error callbacks both stop the busy
 * dialog and the refresh spinner.
 */
package com.xm.sunxingzheapp.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.customview.CustomLayout;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.request.bean.RequestCharingStating;
import com.xm.sunxingzheapp.response.bean.ResponseCharingStating;
import com.xm.sunxingzheapp.tools.StringTools;

public class PileUsingOrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private CustomLayout clOrderMoney, clChargeTime, clChargeCount, clOrderTime, clOrderNumber, clChargeAddress, clChargeNumber;
    private LinearLayout llStatusLayout;
    private SwipeRefreshLayout idSwipeLy;
    private CustomLayout clChargeMoney, clServerMoney, clChargeType, clCarrieroperator;
    private String orderId;
    /**
     * Last parsed response; replaced on every successful load.
     */
    private ResponseCharingStating pileOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_usingorder_detail);
    }

    @Override
    public void initView() {
        clOrderMoney = (CustomLayout) findViewById(R.id.orderMoney);
        clChargeTime = (CustomLayout) findViewById(R.id.chargeTime);
        clChargeCount = (CustomLayout) findViewById(R.id.chargeCount);
        clOrderTime = (CustomLayout) findViewById(R.id.orderTime);
        clOrderNumber = (CustomLayout) findViewById(R.id.orderNumber);
        clChargeAddress = (CustomLayout) findViewById(R.id.chargeAddress);
        clChargeNumber = (CustomLayout) findViewById(R.id.chargeNumber);
        llStatusLayout = (LinearLayout) findViewById(R.id.status_layout);
        idSwipeLy = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        clChargeMoney = (CustomLayout) findViewById(R.id.chargeMoney);
        clServerMoney = (CustomLayout) findViewById(R.id.serverMoney);
        clChargeType = (CustomLayout) findViewById(R.id.chargeType);
        clCarrieroperator = (CustomLayout) findViewById(R.id.carrieroperator);
    }

    @Override
    public void initData() {
        setMyTitle("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        llStatusLayout.setVisibility(View.VISIBLE);
        //读取订单详情
        getData(orderId);
        // Shows the intent's order id at once; a successful response later overwrites it with the
        // server's orderNo.
        clOrderNumber.setText2(orderId);
        idSwipeLy.setOnRefreshListener(this);
    }

    private void getData(String orderId) {
        RequestCharingStating requestBean = new RequestCharingStating();
        requestBean.orderNo = orderId;
        GetDataInterFace<String> listener = new GetDataInterFace<String>() {
            @Override
            public void onResponse(String response) {
                promptDialog.dismiss();
                idSwipeLy.setRefreshing(false);
                pileOrderDetailBean = JSON.parseObject(response, ResponseCharingStating.class);
                // The total passes through StringTools.getPriceFormat before the yuan suffix,
                // while the price and service-cost rows below append their raw values.
                clOrderMoney.setText2(StringTools.getPriceFormat(pileOrderDetailBean.TotalMoney) + "元");
                //充电时间
                clChargeTime.setText2(StringTools.getTime(pileOrderDetailBean.CharginTime / 60L));
                //充电量
                clChargeCount.setText2(pileOrderDetailBean.Soc + "度");
                // StartTime is treated as seconds and multiplied by 1000 so the formatter gets
                // milliseconds; the long literal keeps the product in long arithmetic, where an
                // int product would overflow for current timestamps.
                clOrderTime.setText2(StringTools.getTime(pileOrderDetailBean.StartTime * 1000L, "yyyy-MM-dd  HH:mm:ss"));
                clOrderNumber.setText2(pileOrderDetailBean.orderNo);
                clChargeAddress.setText2(pileOrderDetailBean.charging_pile_network_name);
                clChargeNumber.setText2(pileOrderDetailBean.charging_pile_number);
                clChargeMoney.setText2(pileOrderDetailBean.price + "元");
                clServerMoney.setText2(pileOrderDetailBean.servicCost + "元");
                // Only the value 1 shows fast charging; any other value, 0 included, shows slow
                // charging.
                clChargeType.setText2(pileOrderDetailBean.charging_fast_slow == 1 ? "快充" : "慢充");
                clCarrieroperator.setText2(pileOrderDetailBean.charging_operator_name);
            }
        };
        MyAppcation.getMyAppcation().getPostData(PileUsingOrderDetailActivity.this, requestBean, listener, new DisssmissInterFace() {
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
    public void onRefresh() {
        // Reloads only while the status layout is visible, which initData sets before the first
        // load; this path also shows the busy dialog that the callbacks dismiss.
        if (llStatusLayout.getVisibility() == View.VISIBLE) {
            promptDialog.show();
            getData(orderId);
        }
    }

}
