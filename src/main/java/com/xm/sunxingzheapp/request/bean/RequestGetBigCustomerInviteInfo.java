/*
 * Request bean declaring no fields, whose getUrl targets the get-big-customer-invite-info
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * app获取绑定大客户邀请信息相关接口
 */
public class RequestGetBigCustomerInviteInfo extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/get-big-customer-invite-info";
    }
}
