/*
 * Confirm-or-cancel callback pair: sure and cancle.
 */
package com.xm.sunxingzheapp.myinterface;

public interface TipInterFace {

	public void sure();
	public void cancle();
}
