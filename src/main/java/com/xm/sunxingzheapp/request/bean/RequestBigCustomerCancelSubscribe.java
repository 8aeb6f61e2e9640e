/*
 * Sends a car_id to the same endpoint string as RequestCancelSubscribe.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBigCustomerCancelSubscribe extends BaseRequest{
    /**
     * car_id : values
     */

    public Object car_id;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/cancel-subscribe";

    }
}
