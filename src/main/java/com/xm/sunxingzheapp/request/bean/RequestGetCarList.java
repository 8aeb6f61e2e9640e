/*
 * Request bean declaring no fields, whose getUrl targets the big-customer get-car-list endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取绑定大客户车辆乱表
 */
public class RequestGetCarList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/get-car-list";
    }
}
