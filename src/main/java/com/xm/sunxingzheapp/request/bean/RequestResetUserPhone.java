/*
 * Request bean that rebinds the account to a new phone number and sends a code with it.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestResetUserPhone extends BaseRequest {
    public Object user_phone;//新手机号
    /**
     * Verification code sent along with the new phone number.
     */
    public Object code;

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/reset-user-phone";
    }
}
