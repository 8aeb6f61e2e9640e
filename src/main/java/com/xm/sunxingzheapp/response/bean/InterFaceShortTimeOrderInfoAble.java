/*
 * Empty marker interface; it declares no methods.
 */
package com.xm.sunxingzheapp.response.bean;

public interface InterFaceShortTimeOrderInfoAble {
}
