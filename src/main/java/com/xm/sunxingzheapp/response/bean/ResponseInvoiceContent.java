/*
 * Wraps one invoice content string behind a getter and setter, with no checks on the value.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseInvoiceContent {
    private String invoiceContent;
    public String getInvoiceContent() {
        return invoiceContent;
    }
    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
}
