/*
 * Single success callback with no data.
 */
package com.xm.sunxingzheapp.myinterface;

public interface ZFBInterFace {

	public void success();
}
