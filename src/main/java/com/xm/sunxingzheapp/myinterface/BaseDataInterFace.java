/*
 * Two-outcome callback: success or fail, with no data.
 */
package com.xm.sunxingzheapp.myinterface;

public interface BaseDataInterFace {
    void success();

    void fail();
}
