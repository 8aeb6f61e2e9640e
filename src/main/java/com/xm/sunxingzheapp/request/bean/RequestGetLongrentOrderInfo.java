/*
 * Request bean declaring no fields, whose getUrl targets the long-order get-longrent-order-info
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取长租订单信息
 */
public class RequestGetLongrentOrderInfo extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-order/get-longrent-order-info";
    }
}
