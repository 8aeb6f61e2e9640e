package com.xm.sunxingzheapp.request.bean;

/**
 * Paged request bean, using page and pagesize, for the account-record invoice list endpoint.
 */
public class RequestUserAccountRecordInvoiceList extends BaseRequest {
    public Object page;
    public Object pagesize;
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user-invoice/user-account-record-invoice-list";
    }
}
