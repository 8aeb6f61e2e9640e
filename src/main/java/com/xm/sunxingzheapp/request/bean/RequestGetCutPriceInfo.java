/*
 * Request bean sending one order_id to the bargain start-bargain endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetCutPriceInfo extends BaseRequest {

    public Object order_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/bargain/start-bargain";
    }
}
