/*
 * Asks whether bargaining is enabled for the order identified by order_id.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestIshowCutPrice extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/bargain/bargain-is-on";
    }

    public Object order_id;
}
