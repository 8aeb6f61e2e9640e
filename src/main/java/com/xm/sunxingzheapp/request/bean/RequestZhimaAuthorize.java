package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean with no fields; getUrl returns the user zhima-authorize endpoint.
 */
public class RequestZhimaAuthorize extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/zhima-authorize";
    }
}
