/*
 * Requests a UnionPay transaction number for the payment identified by pay_order_number.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 银联支付获取tn</p>
 */
public class RequestGetYinLianTn extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/pay/get-union-yu-pay";
    }

    public Object pay_order_number;
}
