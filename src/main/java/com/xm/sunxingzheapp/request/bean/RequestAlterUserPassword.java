/*
 * Sends the old and new password to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAlterUserPassword extends BaseRequest{

    public Object old_password;
    public Object new_password;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/alter-user-password";

    }

    /**
     * Overrides the BaseRequest default so that isLogin reports true for this request.
     */
    @Override
    public boolean isLogin() {
        return true;
    }
}
