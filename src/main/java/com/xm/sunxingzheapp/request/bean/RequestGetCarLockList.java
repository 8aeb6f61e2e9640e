/*
 * Request bean for the car-lock get-car-lock-list endpoint, carrying a network_id plus page and
 * pagesize.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取指定网点下的车锁列表
 */
public class RequestGetCarLockList extends BaseRequest {

    public Object network_id;
    public Object page;
    public Object pagesize;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car-lock/get-car-lock-list";
    }
}
