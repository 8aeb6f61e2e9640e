/*
 * Submits invoice consignee, address, title, amount and a company flag; all are untyped and null
 * until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestApplyInvoice extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/apply-invoice";
    }

    public Object consignee_name;
    public Object consignee_phone;
    public Object invoice_address;
    public Object invoice_title;
    public Object invoice_money;
    public Object is_company_invoice;



}
