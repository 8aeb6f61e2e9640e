/*
 * Requests the review details for one order, identified by the order_id field, from a fixed order
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description:获取订单评价信息 </p>
 */
public class RequestGetOrderCommentInfo extends BaseRequest {

    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/get-order-comment-info";
    }
}
