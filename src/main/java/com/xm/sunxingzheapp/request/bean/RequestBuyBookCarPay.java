/*
 * Sends pay_type, subscribe time, price and address id to a fixed endpoint; the field actually
 * sent is named pay_type.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBuyBookCarPay extends BaseRequest{
    /**
     * type : 0
     * subscribe_time : ---
     * price : ---
     * address_id : ---
     */

    public Object pay_type;
    public Object subscribe_time;
    public Object price;
    public Object address_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/buy-car/add-subscribe-buy-car";

    }
}
