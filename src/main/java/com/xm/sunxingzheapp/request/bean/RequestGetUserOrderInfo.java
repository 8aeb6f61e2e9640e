/*
 * Requests one user order, identified by order_id, from a fixed order endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 根据订单id获取用户订单信息</p>
 */
public class RequestGetUserOrderInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/get-user-order-info";
    }

    public Object order_id;
}
