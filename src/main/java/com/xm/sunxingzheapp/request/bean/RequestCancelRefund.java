/*
 * Sends one account_record_id, null until set, to a fixed cancel endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCancelRefund extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user-money/cancel-refund";
    }

    /**
     * account_record_id : 620
     */

    public Object account_record_id;




}
