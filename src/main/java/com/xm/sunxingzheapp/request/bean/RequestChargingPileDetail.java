/*
 * Sends one charging_pile_number, null until set, to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestChargingPileDetail extends BaseRequest{
    public Object charging_pile_number;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/charging-pile-detail";

    }
}
