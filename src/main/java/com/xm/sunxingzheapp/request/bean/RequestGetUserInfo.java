/*
 * Requests the user's profile; it overrides isCache and isLogin so that both return true, and it
 * carries no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户个人信息接口</p>
 */
public class RequestGetUserInfo extends BaseRequest {
    @Override
    public boolean isCache() {
        return true;
    }

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-info";
    }

    @Override
    public boolean isLogin() {
        return true;
    }
}
