/*
 * Request bean keyed by one account record id; getUrl returns the refund-details endpoint path.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestRefundDetails extends BaseRequest {
    public Object account_record_id;//账号记录id

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/refund-details";
    }
}
