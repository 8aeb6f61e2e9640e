/*
 * Request bean sending one big-customer id to the big-customer confirm-quit endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * 大客户确定解除
 */
public class RequestConfirmQuit extends BaseRequest {

    public Object big_customer_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/confirm-quit";
    }
}
