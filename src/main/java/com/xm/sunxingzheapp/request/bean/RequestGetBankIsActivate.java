/*
 * Request bean declaring no fields, whose getUrl targets the user get-user-information-status
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 获取申请开通接口
 */
public class RequestGetBankIsActivate extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/get-user-information-status";
    }
}
