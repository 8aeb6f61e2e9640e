/*
 * Fills the hours contract with fixed values: never all day, with null start and end times. It
 * reads charging flags from the method type, and long orders are type 1.
 */
package com.xm.sunxingzheapp.model;

public abstract class OrderBeanModel extends NetWorkModle implements ChangingMethodTypeModel {
	public boolean isLongOrder() {
		return getLongShortType() == 1;
	}

	@Override
	public int getIsAllDay() {
		return 0;
	}

	@Override
	public String getStartTime() {
		return null;
	}

	@Override
	public String getEndTime() {
		return null;
	}

	/**
	 * Type 3 counts as both fast and slow.
	 */
	public boolean isFast() {
		return getChargingMethodType() == 1 || getChargingMethodType() == 3;
	}

	public boolean isSlow() {
		return getChargingMethodType() == 2 || getChargingMethodType() == 3;
	}

	/**
	 * 1长租
	 */
	public abstract int getLongShortType();
}
