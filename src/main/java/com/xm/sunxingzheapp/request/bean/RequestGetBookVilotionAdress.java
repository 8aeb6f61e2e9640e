/*
 * Request bean for the car-violation-address endpoint carrying paging values and an optional
 * violation record id.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取订阅违章的地址
 */
public class RequestGetBookVilotionAdress extends BaseRequest {


    public Object page;
    public Object pagesize;
    public Object carViolationRecordId;//可以不传

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/car-violation-address";
    }
}
