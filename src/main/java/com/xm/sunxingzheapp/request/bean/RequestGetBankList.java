/*
 * Request bean declaring no fields, whose getUrl targets the common get-bank-list endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe app获取招行银行列表
 */
public class RequestGetBankList extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/common/get-bank-list";
    }
}
