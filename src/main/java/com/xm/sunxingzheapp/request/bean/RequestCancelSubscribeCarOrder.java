/*
 * Sends one subscribe_order_id to a fixed cancel endpoint; it stays null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCancelSubscribeCarOrder extends BaseRequest{
    /**
     * subscribe_order_id : values
     */

    public Object subscribe_order_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/cancel-subscribe-car-order";

    }
}
