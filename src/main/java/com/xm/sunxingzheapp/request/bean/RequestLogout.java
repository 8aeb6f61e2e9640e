/*
 * Logs out the current user; the request has no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 退出登录</p>
 */
public class RequestLogout extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/logout";
    }
}
