/*
 * Requests the tips shown on the user's home page; the request has no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户主页标签</p>
 */
public class RequestGetUserHomeTip extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-home-tips";
    }
}
