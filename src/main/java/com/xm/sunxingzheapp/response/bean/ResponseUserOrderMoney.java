/*
 * Plain holder for an order's charge amounts, a time-sign string, and a nested breakdown of
 * per-period minutes and money.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseUserOrderMoney {



	public double money;
	public double onlineMoney;
	public OrderMoneyInfoArr orderMoneyInfoArr;

    public String time_sign;

	/**
	 * Most amounts in this breakdown are Strings while the last few are doubles, so callers must
	 * parse the String ones before doing arithmetic.
	 */
	public static class OrderMoneyInfoArr {

		public String is_privilege;
		public String privilege_end_datetime;
		public String car_on_minute_total;
		public String car_on_money_total;
		public String car_off_minute_total;
		public String car_off_money_total;
		public String on_minute_money;
		public String today_max_money;

		public String today_max_privilege_money;
		public String last_billing_time;
		public int is_lock_money;
		public int lock_minute_total;
        public double send_car_service_money;
        public double starting_fare;
        public double today_money_total;
        public double today_money_times;
	}
}
