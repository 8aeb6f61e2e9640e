/*
 * Requests one page of the user's invoice records, with page and pagesize choosing the slice.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetUserInvoiceRecordList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user/get-user-invoice-record-list";
    }
    public Object page;
    public Object pagesize;
}
