/*
 * Pairs one ResponseOrderBean with nowDate, a String kept beside it.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseOrderInfoById {
    public String nowDate;
    public ResponseOrderBean info;
}
