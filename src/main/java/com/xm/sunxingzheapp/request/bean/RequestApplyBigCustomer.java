/*
 * Submits six application fields, including two image fields, to a fixed endpoint; every field
 * stays null until assigned.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestApplyBigCustomer extends BaseRequest{

    public Object big_customer_name;
    public Object big_customer_address;
    public Object big_customer_phone;
    public Object identity_front_img;
    public Object business_license_img;
    public Object big_customer_head;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/apply-big-customer";

    }
}
