/*
 * Request bean sending one car_id to the car get-car-time-share-billing endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 额度计费信息
 */
public class RequestGetCarTimeShareBilling extends BaseRequest {


    public Object car_id;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/get-car-time-share-billing";
    }
}
