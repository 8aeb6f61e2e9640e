/*
 * Holds one order's car data: ids, model image and name, plate, battery level, seats, endurance
 * and a search-support flag. getEndurance returns endurance after passing it through
 * StringTools.getDdouble.
 */
package com.xm.sunxingzheapp.response.bean;

import com.xm.sunxingzheapp.tools.StringTools;

public class BigCustomerOrderBean implements InterFaceBigCustomerOrderBeanAble {
	private static final long serialVersionUID = -8551317632476197172L;
	/**订单id*/
	public String order_id;
	public String car_genre_img;
	public String car_genre_name;
	public String car_number;
	/**车型号id*/
	public String car_genre_id;
	/**车id*/
	public String car_id;
	/** 电量 */
	public float dianLiang;
	public int car_seat;
	/** 续航 */
	public double endurance;
	/**是否支持查询 0_不支持 1_支持*/
	public int is_support_search;
	/**
	 * Returns the processed value from StringTools.getDdouble, not the raw field.
	 */
	public double getEndurance() {
		return StringTools.getDdouble(endurance);
	}
}
