/*
 * Plain holder for a list of order records and two text values.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;


public class ResponseUserOrderList {
	public ArrayList<ResponseOrderBean> list;
	public String longRentExpireAlert;
	public String nowDate;
}
