/*
 * Requests one page of account records that have not yet been invoiced, with page and pagesize
 * choosing the slice.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestNotInvoiceAccountRecordList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user-invoice/not-invoice-account-record-list";
    }
    public Object page;
    public Object pagesize;
}
