/*
 * Requests the data needed to pay an order: order_id, location, time_sign, the chosen coupon,
 * money, and the networkMustCharging flag.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取付款订单所需参数</p>
 */
public class RequestPayOrderInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/pay-order-info";
    }

    public Object order_id;
    public Object latitude;
    public Object longitude;
    public Object time_sign;
    public Object user_coupons_id;
    public Object money;
    public Object networkMustCharging;
}
