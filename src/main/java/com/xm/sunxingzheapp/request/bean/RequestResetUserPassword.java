/*
 * Request bean that resets a password by phone number and verification code; getUrl returns the
 * reset-password endpoint path.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestResetUserPassword extends BaseRequest {
    public Object phone;//手机号
    public Object code;//验证码
    public Object password;//用户密码

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/reset-user-password";
    }
}
