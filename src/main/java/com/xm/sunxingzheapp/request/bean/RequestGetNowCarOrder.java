/*
 * Requests the car order currently in use; it has no parameters, and it overrides isLogin to
 * return true and isCache to return false.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description:获取当前正在使用的车辆订单信息 </p>
 */
public class RequestGetNowCarOrder extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/order/get-now-car-order";
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public boolean isCache() {
        return false;
    }
}
