/*
 * Request bean sending one car_id to the common get-info-by-carid endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetInfoByCarid extends BaseRequest {


    public Object car_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/get-info-by-carid";
    }
}
