/*
 * Requests one user order by its ID, held in order_id, from a fixed order endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 根据用户订单ID获取用户订单信息</p>
 */
public class RequestGetOrderInfoById extends BaseRequest {
    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/get-order-info-by-id";
    }
}
