/*
 * Queries the status of a payment, identified by pay_order_number, from a fixed pay endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetOrderStatus extends BaseRequest {
    public Object pay_order_number;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/pay/get-pay-status";
    }
}
