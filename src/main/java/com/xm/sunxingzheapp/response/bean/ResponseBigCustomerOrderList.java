/*
 * Wraps a list of ResponseOrderBean entries, which may be null.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

public class ResponseBigCustomerOrderList{
	public ArrayList<ResponseOrderBean> list;
}
