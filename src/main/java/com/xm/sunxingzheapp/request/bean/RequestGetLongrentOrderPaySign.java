/*
 * Request bean for the long-order order pay-sign endpoint, carrying an order id, payType, money
 * and a tenancy_type code.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 车主端获取长租订单签名接口
 */
public class RequestGetLongrentOrderPaySign extends BaseRequest {


    public Object order_id;
    public Object payType;
    public Object money;
    public Object tenancy_type;//1月 2季 3年

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-order/get-longrent-order-pay-sign";
    }
}
