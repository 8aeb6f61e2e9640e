/*
 * Request bean declaring no fields; getUrl returns a constant empty string rather than an endpoint
 * path.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCommonNoticeUrl extends BaseRequest {


    @Override
    public String getUrl() {
        return "";
    }
}
