/*
 * Requests details of a charging-pile order, keyed by the orderNo field, from a fixed
 * charging-pile endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description:通过充电桩订单编号获取相关信息 </p>
 */
public class RequestGetOrderInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/charging-pile/get-order-info";
    }

    public Object orderNo;
}
