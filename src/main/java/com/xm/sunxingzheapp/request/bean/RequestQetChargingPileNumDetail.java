/*
 * Requests the details of one charging pile, identified by charging_pile_number.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestQetChargingPileNumDetail extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/charging-pile/get-charging-pile-num-detail";
    }

    public Object charging_pile_number;

}
