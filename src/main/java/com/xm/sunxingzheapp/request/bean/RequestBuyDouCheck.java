/*
 * Has no fields of its own; only the inherited session fields are sent.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBuyDouCheck extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/check-user-buy-mdou";

    }
}
