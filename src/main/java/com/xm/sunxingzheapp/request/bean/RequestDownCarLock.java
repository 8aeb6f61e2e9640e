/*
 * Request bean for the car-lock down-car-lock endpoint; it carries car_id, network_id, id and
 * order_id, all as untyped Object fields.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestDownCarLock  extends BaseRequest {


    /**
     * car_id : 1
     * network_id : 6
     */

    public Object car_id;
    public Object network_id;
    public Object id;
    public Object order_id;//长租订单id

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car-lock/down-car-lock";
    }
}
