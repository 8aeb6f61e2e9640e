/*
 * Holds a refund's add time and amount, both as strings.
 */
package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：退款详情页
 */
public class ResponseMoneyListRefund {
    public String add_time;
    public String amount;
}
