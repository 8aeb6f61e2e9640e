/*
 * Builds display hours: a fixed all-day label when getIsAllDay returns 1, otherwise start-end.
 */
package com.xm.sunxingzheapp.model;

public abstract class NetWorkModle {

	public abstract int getIsAllDay();

	/**
	 * 获取开始时间
	 */
	public abstract String getStartTime();

	/**
	 * 获取结束时间
	 */
	public abstract String getEndTime();

	public String getShowTime() {
		return getIsAllDay() == 1 ? "全天营业" : getStartTime() + "-" + getEndTime();
	}

}
