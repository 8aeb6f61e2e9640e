/*
 * Request bean sending a pay order number to the pay get-ali-pay-sign endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 获取支付宝支付信息
 */
public class RequestGetAliPaySign extends BaseRequest {

    public Object pay_order_number;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/pay/get-ali-pay-sign";
    }
}
