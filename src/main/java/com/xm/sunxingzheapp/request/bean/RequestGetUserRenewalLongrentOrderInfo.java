/*
 * Queries the renewal details of a long-rent order, identified by order_id, from a fixed
 * long-order endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 续租查询</p>
 */
public class RequestGetUserRenewalLongrentOrderInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/long-order/get-user-renewal-longrent-order-info";
    }
    public Object order_id;
}
