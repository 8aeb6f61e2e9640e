/*
 * Request bean sending one violation record id to the car-violation-reverse-time endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetLimtTime extends BaseRequest {


    public Object carViolationRecordId;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/car-violation-reverse-time";
    }
}
