/*
 * Wraps a single float amount, money, with no other fields.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponsePayOrderInfo {
    public float money;
}
