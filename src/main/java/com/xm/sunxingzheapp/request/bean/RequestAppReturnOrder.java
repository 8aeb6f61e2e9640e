/*
 * Sends one order_id to a fixed return endpoint; it stays null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAppReturnOrder extends BaseRequest{
    /**
     * order_id : 0
     */

    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-short-rent/app-return-car";

    }
}
