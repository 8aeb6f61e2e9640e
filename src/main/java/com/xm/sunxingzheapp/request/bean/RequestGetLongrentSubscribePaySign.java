/*
 * Request bean sending a subscribe_id and payType to the long-order subscribe pay-sign endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 车主端获取长租预约支付签名
 */
public class RequestGetLongrentSubscribePaySign extends BaseRequest {


    public Object subscribe_id;
    public Object payType;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-order/get-longrent-subscribe-pay-sign";
    }
}
