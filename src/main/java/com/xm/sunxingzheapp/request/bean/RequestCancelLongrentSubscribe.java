/*
 * Sends one subscribe_id to a fixed cancel endpoint; it stays null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCancelLongrentSubscribe extends BaseRequest{
    /**
     * subscribe_id : ---
     */

    public Object subscribe_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-order/cancel-longrent-subscribe";

    }
}
