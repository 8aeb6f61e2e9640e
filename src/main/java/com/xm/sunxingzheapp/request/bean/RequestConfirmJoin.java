/*
 * Request bean sending a big-customer id and a join decision to the big-customer confirm-join
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 大客户确定加入
 */
public class RequestConfirmJoin extends BaseRequest {

    public Object big_customer_id;

    public Object type;//0拒绝 1加入

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/confirm-join";
    }
}
