/*
 * Sends one carViolationRecordId to a fixed cancel endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCancleViolationBook extends BaseRequest{

    public Object carViolationRecordId;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/car-violation-reverse-cancel";

    }
}
