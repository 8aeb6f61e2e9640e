/*
 * Holds a created payment order's number and its sign string as plain fields.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseAddPayOrder {
    public String pay_order_number;
    public String sign_string;

}
