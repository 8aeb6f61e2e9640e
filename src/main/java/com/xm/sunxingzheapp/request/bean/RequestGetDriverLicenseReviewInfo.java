/*
 * Request bean declaring no fields, whose getUrl targets the user get-driver-license-review-info
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获取实名认证的信息接口
 */
public class RequestGetDriverLicenseReviewInfo extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/get-driver-license-review-info";
    }
}
