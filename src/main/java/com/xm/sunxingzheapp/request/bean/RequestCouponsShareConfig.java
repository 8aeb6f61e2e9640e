/*
 * Request bean declaring no fields, whose getUrl targets the user coupons-share-config endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 获取邀请有礼仪的优惠劵分享配置接口
 */
public class RequestCouponsShareConfig extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/coupons-share-config";
    }
}
