/*
 * Request bean sending one car_id to the car get-car-position endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获得车辆定位接口
 */
public class RequestGetCarLocation extends BaseRequest {
    public Object car_id;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/get-car-position";
    }
}
