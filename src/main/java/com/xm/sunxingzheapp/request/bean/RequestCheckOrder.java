/*
 * Request bean declaring no fields for the charging-pile check-order endpoint; it returns false
 * from both isLogin and isCache instead of inheriting them.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 查看是否有拼电桩的订单
 */
public class RequestCheckOrder extends BaseRequest {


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
        return "https://api.example:7841/v300/charging-pile/check-order";
    }
}
