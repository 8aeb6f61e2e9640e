/*
 * Single callback handing back two untyped values, index and obj.
 */
package com.xm.sunxingzheapp.myinterface;

public interface ForGetPasswordInterFace {
    void getData(Object index, Object obj);

}
