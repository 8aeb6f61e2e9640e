/*
 * Wraps a server flag. isRedOrder treats any nonzero value, such as 1 or -1, as true.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseCheckIsRedOrder{
	public int is_red_order;

	public boolean isRedOrder(){
		return is_red_order!=0;
	}
}
