/*
 * Lets the application object close a screen and pass it flagged data.
 */
package com.xm.sunxingzheapp.base;

public interface BaseInterFace {
    public void finishActivity();
    public Object dataChang(int flag, Object o);
}
