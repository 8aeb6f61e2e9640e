/*
 * Requests one page of the user's coupons, narrowed by coupon type, network, car genre, car, and
 * an optional money condition that use_type governs.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetUserCouponsList extends BaseRequest {
    public Object page;
    public Object pagesize;
    public Object type;  //优惠券类型（1.满减券;2.折扣券;）
    public Object network_id;
    public Object car_genre_id;
    public Object car_id;
    public Object use_type;  //使用选项（0.没有使用条件;1.提供金额）
    public Object money;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/coupons/get-user-coupons-list";
    }
}
