/*
 * Opens the red packet attached to the order identified by order_id.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestOpenRedPacket extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/open-red-packet";
    }

    public Object order_id;
}
