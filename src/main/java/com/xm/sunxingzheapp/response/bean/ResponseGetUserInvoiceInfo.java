/*
 * Holds a user's personal and company invoice details, every value as a string, including the
 * minimum invoice money.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：用户发票信息
 */
public class ResponseGetUserInvoiceInfo {
    public String user_name;
    public String invoice_address;
    public String invoice_min_money;

    public String company_invoice_title;
    public String company_invoice_address;
}
