/*
 * Request bean sending a car_id and network_id to the long-short-rent long-short-is-open endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 指定车辆是否开通组合预定
 */
public class RequestGetLongShortRentOpen extends BaseRequest {


    /**
     * car_id : 1
     * network_id : 1
     */

    public Object car_id;
    public Object network_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-short-rent/long-short-is-open";
    }
}
