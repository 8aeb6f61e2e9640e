/*
 * Requests the running charge of a time-share order, sending order_id together with the caller's
 * latitude, longitude and sim values.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取订单计费金额</p>
 */
public class RequestGetUserTimeShareOrderMoney extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/new-get-user-time-share-order-money";
    }

    public Object order_id;
    public Object latitude;
    public Object longitude;
    public Object sim;
}
