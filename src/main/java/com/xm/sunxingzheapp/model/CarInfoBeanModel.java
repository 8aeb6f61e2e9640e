/*
 * Derives fast and slow charging flags from the charging method type; type 3 sets both.
 */
package com.xm.sunxingzheapp.model;

public abstract class CarInfoBeanModel implements ChangingMethodTypeModel {

	public boolean isFast() {
		return getChargingMethodType() == 1 || getChargingMethodType() == 3;
	}

	public boolean isSlow() {
		return getChargingMethodType() == 2 || getChargingMethodType() == 3;
	}
}
