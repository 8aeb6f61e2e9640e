package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that sends the user's phone number to the system appbanner endpoint path.
 */
public class RequestStoreURL extends BaseRequest {
    public Object user_phone;//用户手机号

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/system/appbanner";
    }
}
