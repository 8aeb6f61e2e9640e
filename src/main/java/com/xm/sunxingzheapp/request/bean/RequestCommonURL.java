/*
 * Request bean holding latitude and longitude as untyped Object values; getUrl returns a constant
 * empty string.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 添加请求地址，随意传
 */
public class RequestCommonURL extends BaseRequest {

    public Object latitude;

    public Object longitude;

    @Override
    public String getUrl() {
        return "";
    }
}
