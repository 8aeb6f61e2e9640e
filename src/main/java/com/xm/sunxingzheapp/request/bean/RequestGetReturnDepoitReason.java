/*
 * Requests the reasons a user may give when applying for a deposit refund; it takes no parameters.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetReturnDepoitReason extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user-money/get-user-apply-return-deposit-reason";
    }
}
