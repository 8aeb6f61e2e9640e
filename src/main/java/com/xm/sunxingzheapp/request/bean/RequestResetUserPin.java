/*
 * Request bean that sets a new PIN, confirmed by a verification code; getUrl returns the reset-PIN
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestResetUserPin extends BaseRequest {
    public Object user_pin;//新pin密码
    public Object code;//验证码

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/reset-user-pin";
    }
}
