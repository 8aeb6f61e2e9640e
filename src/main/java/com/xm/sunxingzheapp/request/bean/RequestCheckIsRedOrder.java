/*
 * Request bean that sends one order_id to the order check-is-red-order endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 判断是否显示红包
 */
public class RequestCheckIsRedOrder extends BaseRequest {


    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/check-is-red-order";
    }
}
