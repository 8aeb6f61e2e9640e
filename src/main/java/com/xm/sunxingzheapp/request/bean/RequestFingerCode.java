/*
 * Request bean sending one user_pin to the user finger-code endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 获取人像接口
 */
public class RequestFingerCode extends BaseRequest {

    public Object user_pin;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/finger-code";
    }
}
