/*
 * Request bean that carries one redeem code; getUrl returns the fixed endpoint for redeeming
 * electronic coupons.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestRedeemElectronicCoupons extends BaseRequest {
    public Object redeem_code;//兑换码

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/coupons/redeem-electronic-coupons";
    }
}
