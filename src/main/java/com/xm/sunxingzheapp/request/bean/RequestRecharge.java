/*
 * Request bean for recharging a balance from a prepaid card, using the card number and password;
 * getUrl fixes the recharge endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestRecharge extends BaseRequest {
    public Object prepaid_card_number;//储值卡卡号
    public Object prepaid_card_password;//储值卡密码


    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user-money/recharge";
    }
}
