/*
 * Holds orderId and navation_type; getUrl supplies an empty string.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestLongShortURL extends BaseRequest {

    public Object orderId;
    public Object navation_type;

    @Override
    public String getUrl() {
        return "";// 目前作为判断位置,没有请求地址
    }
}
