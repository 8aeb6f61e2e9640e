/*
 * Requests the user's Zhima credit score from a fixed user endpoint; no parameters are carried.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户芝麻分</p>
 */
public class RequestGetUserZhimascore extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-zhimascore";
    }
}
