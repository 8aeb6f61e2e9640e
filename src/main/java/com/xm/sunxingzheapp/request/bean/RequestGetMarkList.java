/*
 * Request bean declaring no fields, whose getUrl targets the order-comment-cate endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetMarkList extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/order-comment-cate";
    }
}
