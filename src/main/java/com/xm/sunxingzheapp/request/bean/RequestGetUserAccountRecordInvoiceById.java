/*
 * Requests the invoice tied to one account record, identified by userAccountRecordInvoiceId, from
 * a fixed user-invoice endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetUserAccountRecordInvoiceById extends BaseRequest {
    public Object userAccountRecordInvoiceId;

    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user-invoice/get-user-account-record-invoice-by-id";
    }
}
