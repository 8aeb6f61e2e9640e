/*
 * Sends one cash_amount, null until set, to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCashRedemptionMdou extends BaseRequest{
    /**
     * cash_amount : 1
     */

    public Object cash_amount;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/cash-redemption-mdou";

    }
}
