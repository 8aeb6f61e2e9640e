/*
 * Requests the invitation-registration configuration for the phone number held in the phone field.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 邀请函</p>
 */
public class RequestInviteRegisterConfig extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/invite-register-config";
    }

    public Object phone;
}
