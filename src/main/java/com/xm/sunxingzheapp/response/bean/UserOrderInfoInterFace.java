/*
 * Declares four accessors for an order's subscription expiry, id, network name and car number.
 */
package com.xm.sunxingzheapp.response.bean;

public interface UserOrderInfoInterFace {
    int getSubscribeOrderExpire();

    String getSubscribe_order_id();

    String getSubscribe_network_name();

    String getCar_number();
}
