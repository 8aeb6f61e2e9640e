/*
 * Reservation-side order data for a car; unlike BigCustomerOrderBean it holds dianLiang and
 * endurance as strings.
 */
package com.xm.sunxingzheapp.response.bean;

public class DaKeHuYuYueBean implements InterFaceBigCustomerOrderBeanAble  {
	private static final long serialVersionUID = 6362408408084604434L;
	public int car_id;
	public String car_number;
	public String dianLiang;
	public String endurance;
	public String car_genre_img;
	/**预定剩余时间*/
	public int subscribeOrderExpire;
}
