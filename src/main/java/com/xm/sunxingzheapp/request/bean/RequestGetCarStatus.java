/*
 * Request bean sending a car_id and a type to the car-command get-car-status endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取车况数据
 */
public class RequestGetCarStatus extends BaseRequest {

    public Object car_id;
    public Object type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car-command/get-car-status";
    }
}
