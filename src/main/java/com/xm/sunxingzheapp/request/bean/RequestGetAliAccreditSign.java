/*
 * Request bean sending a pay order number to the pay get-ali-yu-pay endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 获取支付宝预授权信息接口
 */
public class RequestGetAliAccreditSign extends BaseRequest {

    public Object pay_order_number;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/pay/get-ali-yu-pay";
    }
}
