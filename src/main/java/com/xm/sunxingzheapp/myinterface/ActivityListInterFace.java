/*
 * Empty marker interface with no methods.
 */
package com.xm.sunxingzheapp.myinterface;

public interface ActivityListInterFace {
}
