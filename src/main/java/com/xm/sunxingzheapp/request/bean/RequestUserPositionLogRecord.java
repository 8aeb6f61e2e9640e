package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that logs a latitude and longitude pair to the user-position-log-record endpoint.
 */
public class RequestUserPositionLogRecord extends BaseRequest {
    public Object latitude;//纬度
    public Object longitude;//经度

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/common/user-position-log-record";
    }
}
