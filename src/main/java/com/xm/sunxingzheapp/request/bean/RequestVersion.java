package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that sends the app version number and phone model to the system version endpoint.
 */
public class RequestVersion extends BaseRequest {
    public Object app_version_number;//版本号
    public Object phone_model;//手机型号

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/system/version";
    }
}
