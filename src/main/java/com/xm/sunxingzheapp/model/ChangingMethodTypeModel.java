package com.xm.sunxingzheapp.model;

/**
 * Fast and slow checks in the car and order models derive from this value.
 */
public interface ChangingMethodTypeModel {

	/**
	 * 1：快充 2：慢充 3：快充和慢充
	 */
	int getChargingMethodType();

}
