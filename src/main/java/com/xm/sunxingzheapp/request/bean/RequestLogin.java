/*
 * Logs the user in by phone number and password, sending the device string, push ID, OS version
 * and phone model with the request.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 用户手机号码登录</p>
 */
public class RequestLogin extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/login";
    }

    public Object phone;
    public Object password;
    public Object device_str;
    public Object jpush_id;
    public Object phone_system_version;
    public Object phone_model;

}
