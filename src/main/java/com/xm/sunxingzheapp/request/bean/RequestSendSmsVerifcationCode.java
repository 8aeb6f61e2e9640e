/*
 * Request bean with no fields whose getUrl returns the send-SMS-verification-code endpoint under
 * the user path.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestSendSmsVerifcationCode extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/send-sms-verifcation-code";
    }
}
