/*
 * Lists charging piles by network id and pagesize; page is an int and is 0 when unset.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestChargingPileList extends BaseRequest {
    /**
     * pagesize : 1000
     * charging_pile_network_id : 0
     */

    public int page;

    public Object pagesize;
    public Object charging_pile_network_id;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/charging-pile-list";
    }
}
