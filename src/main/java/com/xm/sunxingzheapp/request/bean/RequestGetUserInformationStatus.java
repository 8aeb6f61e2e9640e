/*
 * Requests the user's real-name verification status; it overrides isLogin to return true and
 * carries no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取实名认证接口</p>
 */
public class RequestGetUserInformationStatus extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-information-status";
    }

    @Override
    public boolean isLogin() {
        return true;
    }
}
