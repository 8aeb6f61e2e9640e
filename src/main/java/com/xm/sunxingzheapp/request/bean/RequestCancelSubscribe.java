/*
 * Sends one car_id to a fixed cancel-subscribe endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCancelSubscribe extends BaseRequest{
    /**
     * car_id : values
     */

    public Object car_id;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/cancel-subscribe";

    }
}
