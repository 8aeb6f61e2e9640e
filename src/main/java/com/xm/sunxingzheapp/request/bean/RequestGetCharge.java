/*
 * Request bean sending a pay order number and payType to the cmb charge endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 招行充值确认充值是否完成
 */
public class RequestGetCharge extends BaseRequest {

    public Object pay_order_number;
    public Object payType;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/cmb/charge";
    }
}
