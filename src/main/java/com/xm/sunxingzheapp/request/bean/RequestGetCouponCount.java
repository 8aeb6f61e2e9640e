/*
 * Request bean for the get-user-coupons-count endpoint; car_id, network_id, money, car_genre_id
 * and use_type are untyped, so money can hold a decimal such as 19.99.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取用个人优惠卷数
 */
public class RequestGetCouponCount extends BaseRequest {


    /**
     * car_id : 1
     * network_id : 1
     * money : 19.99
     * car_genre_id : 1
     * use_type : 1
     */

    public Object car_id;
    public Object network_id;
    public Object money;
    public Object car_genre_id;
    public Object use_type;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/coupons/get-user-coupons-count";
    }
}
