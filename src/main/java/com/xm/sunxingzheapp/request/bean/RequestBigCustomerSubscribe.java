/*
 * Sends one car_id to a fixed subscribe endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBigCustomerSubscribe extends BaseRequest{
    /**
     * car_id : 1
     */

    public Object car_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/subscribe";

    }
}
