/*
 * Sends longitude, latitude and order_id to a fixed self-test endpoint; all stay null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCheckCarStatus extends BaseRequest{
    /**
     * longitude : 0
     * latitude : 0
     * order_id : ---
     */

    public Object longitude;
    public Object latitude;
    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/return-car-self-test";

    }
}
