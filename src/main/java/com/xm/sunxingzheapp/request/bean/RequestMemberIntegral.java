/*
 * Requests the user's VIP membership and points details; it carries no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestMemberIntegral extends BaseRequest {//会员积分接口

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-vip-info";
    }
}
