/*
 * Sets a radar on a network, identified by network_id, with type, status and an expiry date.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 设置网点雷达</p>
 */
public class RequestOpenRadar extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/network/set-network-radar";
    }

    public Object network_id;
    public Object type;
    public Object status;
    public Object expire_date;
}
