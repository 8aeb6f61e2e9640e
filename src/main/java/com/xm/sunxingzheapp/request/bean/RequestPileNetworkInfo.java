/*
 * Requests a charging network's details by pileNetworkId, and overrides isLogin and isCache so
 * that both return false.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取充电网点信息</p>
 */
public class RequestPileNetworkInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/charging-pile/get-network-info";
    }

    public Object pileNetworkId;

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
