/*
 * Declares boolean queries about a network's business hours, charging, return charging, return
 * discount, inside state, parking display and all-day status.
 */
package com.xm.sunxingzheapp.response.bean;

public interface ResponseNetworkCoordsStates {
    boolean isNetworkIsInBusinessHours();

    boolean isOpenNetworkCharge();

    boolean isNetReturnCharge();

    boolean isOpenNetworkReturnDiscount();

    boolean isNetInside();

    boolean isShowNetworkParking();

    boolean isAllDay();
}
