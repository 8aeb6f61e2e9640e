/*
 * Request bean declaring no fields, whose getUrl targets the user close-notice-money-to-mdou
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCloseNoticeMoneyToMdou extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/close-notice-money-to-mdou";
    }
}
