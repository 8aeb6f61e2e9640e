/*
 * Submits an invoice application that carries the account records, invoice type, tax ID, title,
 * content, amount, and mail recipient. The nested class wraps an int array named value, while
 * userAccountRecordIdJson itself is typed Object.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

public class RequestInvoice extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/user-invoice/invoice";
    }

    public Object userAccountRecordIdJson;
    /**
     * Annotated with RequestInterFaceCode.Invoice.InvoiceType; being an int, it is 0 when unset.
     */
    public @RequestInterFaceCode.Invoice.InvoiceType
    int invoiceWay;
    public Object invoiceCode;    //纳税人识别号
    public Object invoiceTitle;   //  发票抬头
    public Object invoiceContent;   //发票内容
    public Object invoiceMoney; //发票金额
    public Object consigneeName; //  收件人姓名
    public Object consigneePhone; //收件人电话
    public Object consigneeAddress;   //收件人地址

    public static class UserAccountRecordIdJson {
        public int[] value;
    }
}
