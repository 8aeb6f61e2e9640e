/*
 * Request bean carrying a phone number and a code; getUrl points it at the common check-code
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 检测短信验证码
 */
public class RequestCheckCode extends BaseRequest {

    public Object phone;
    public Object code;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/check-code";
    }
}
