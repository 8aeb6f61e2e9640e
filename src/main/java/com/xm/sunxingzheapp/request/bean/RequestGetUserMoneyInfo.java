/*
 * Requests the user's wallet; it overrides isCache to return true, and it carries no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户钱包</p>
 */
public class RequestGetUserMoneyInfo extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-money-info";
    }

    @Override
    public boolean isCache() {
        return true;
    }
}
