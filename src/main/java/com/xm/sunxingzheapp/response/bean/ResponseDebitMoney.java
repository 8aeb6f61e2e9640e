/*
 * Holds a single int Status field, which defaults to 0 when it is absent.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseDebitMoney{
	public int Status;
}
