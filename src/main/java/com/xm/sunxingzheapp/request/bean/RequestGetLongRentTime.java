/*
 * Request bean declaring no fields, whose getUrl targets the long-short-rent subscribe-date
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取可预订时间段的接口
 */
public class RequestGetLongRentTime extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-short-rent/get-long-rent-subscribe-date";
    }
}
