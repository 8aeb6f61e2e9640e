/*
 * Requests the star rating recorded for an order, identified by orderId, from a fixed order
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取订单评价星级</p>
 */
public class RequestGetStarCount extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/user-order-report-star";
    }
    public Object orderId;
}
