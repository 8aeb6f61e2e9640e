/*
 * Requests the red-packet share details for one order, identified by order_id, from a fixed
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取订单红包分享信息
 */

public class RequestGetOrderShareInfo extends BaseRequest {

    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/get-red-order-share-info";
    }

}
