/*
 * Request bean sending one big_customer_id to the big-customer get-big-customer-info endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 获得大客户详情
 */
public class RequestGetBigCustomerInfo extends BaseRequest {

    public Object big_customer_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/get-big-customer-info";
    }
}
