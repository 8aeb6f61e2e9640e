/*
 * Request bean sending one car_lock_id to the car-lock get-bluetooth-key endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetLockBlueInfo extends BaseRequest {


    public Object car_lock_id;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car-lock/get-bluetooth-key";
    }
}
