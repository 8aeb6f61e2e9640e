/*
 * Pages through orders by big_customer_id, page and page_size; all three are untyped and null
 * until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBigCustomerOrder extends BaseRequest{
    /**
     * big_customer_id : 1
     * page : 1
     * page_size : 1
     */

    public Object big_customer_id;
    public Object page;
    public Object page_size;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/get-order-list";

    }
}
