/*
 * Request bean sending a city id and a times value to the charging-pile network-by-city endpoint;
 * it returns false from both isLogin and isCache.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取城市下的全部网点
 */
public class RequestGetAllNetwork extends BaseRequest {

    public Object cityId; // 城市ID

    public Object times;

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/get-all-network-by-city";
    }
}
