/*
 * Requests a WeChat Pay signature for the payment identified by pay_order_number.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetWeixinPaySign extends BaseRequest {
    public Object pay_order_number;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/pay/get-weixin-pay-sign";
    }
}
