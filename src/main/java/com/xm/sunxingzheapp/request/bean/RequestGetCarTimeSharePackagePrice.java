/*
 * Request bean sending one car_id to the car get-car-time-share-package-price endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 活动套餐车辆计费信息
 */
public class RequestGetCarTimeSharePackagePrice extends BaseRequest {

    public Object car_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/get-car-time-share-package-price";
    }
}
