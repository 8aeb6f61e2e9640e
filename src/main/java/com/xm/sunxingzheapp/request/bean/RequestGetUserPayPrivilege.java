/*
 * Requests the user's payment privileges from a fixed common endpoint; it takes no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetUserPayPrivilege extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/common/get-user-pay-privilege";
    }
}
