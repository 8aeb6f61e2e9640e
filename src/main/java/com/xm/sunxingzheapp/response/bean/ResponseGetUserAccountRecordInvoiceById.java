/*
 * Holds the details of one invoice as parsed from the server: its kind, code, title, content and
 * amount, then the consignee's name, phone and address, and the courier and tracking number. Only
 * invoice_way is a number; every other field is text.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 发票详情. invoice_way 1 is an electronic invoice with its code; the amount is text.
 */
public class ResponseGetUserAccountRecordInvoiceById {

    /**
     * An int, so an absent field reads as 0, which is not the electronic kind.
     */
    private int invoice_way; //发票类型
    private String invoice_code; //发票代码
    private String invoice_title; //发票抬头
    private String invoice_content; //发票内容
    /**
     * Kept as text, so the amount is shown as sent, with no floating-point rounding.
     */
    private String invoice_money; //发票金额
    /**
     * From here down, the fields say where the invoice is sent and how; each one is null if the
     * reply leaves it out.
     */
    private String consignee_name; //收件人
    private String consignee_phone; //收件人电话
    private String consignee_address; //收件地址
    private String express_way; //快递方式
    /**
     * Text, so leading zeros and letters in the tracking number are kept.
     */
    private String express_number; //快递单号

    public int getInvoice_way() {
        return invoice_way;
    }

    public void setInvoice_way(int invoice_way) {
        this.invoice_way = invoice_way;
    }

    public String getInvoice_code() {
        return invoice_code;
    }

    public void setInvoice_code(String invoice_code) {
        this.invoice_code = invoice_code;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getInvoice_content() {
        return invoice_content;
    }

    public void setInvoice_content(String invoice_content) {
        this.invoice_content = invoice_content;
    }

    public String getInvoice_money() {
        return invoice_money;
    }

    public void setInvoice_money(String invoice_money) {
        this.invoice_money = invoice_money;
    }

    public String getConsignee_name() {
        return consignee_name;
    }

    public void setConsignee_name(String consignee_name) {
        this.consignee_name = consignee_name;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public void setConsignee_address(String consignee_address) {
        this.consignee_address = consignee_address;
    }

    public String getExpress_way() {
        return express_way;
    }

    public void setExpress_way(String express_way) {
        this.express_way = express_way;
    }

    public String getExpress_number() {
        return express_number;
    }

    public void setExpress_number(String express_number) {
        this.express_number = express_number;
    }
}
