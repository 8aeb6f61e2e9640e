/*
 * Result of an order check: an unpaid order number and a charging order.
 */
package com.xm.sunxingzheapp.response.bean;

public class CheckOrderBean {
	public static class NoPayOrder{
		/**
		 * 订单号
		 */
		public String orderNo;
	}
	public NoPayOrder no_pay_order; // 有这个字段，先去支付
	/**
	 * 充电订单
	 */
	public ResponseStartCharge charging_order;
}
