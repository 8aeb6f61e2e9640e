/*
 * Carries three amounts as raw, unparsed Strings, each null until assigned.
 */
package com.xm.sunxingzheapp.response.bean;

public class LongRentMoneyBean {
    public String zuJin;
    public String diJin;
    public String yaJing;
}
