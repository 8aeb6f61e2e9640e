/*
 * Request bean sending car_id, network_id and type to the long-short-rent
 * get-long-short-rent-params endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取组合预定参数接口
 */
public class RequestGetLongShortRentParams extends BaseRequest {


    /**
     * car_id : 1
     * network_id : 1
     * type : 1
     */

    public Object car_id;
    public Object network_id;
    public Object type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-short-rent/get-long-short-rent-params";
    }
}
