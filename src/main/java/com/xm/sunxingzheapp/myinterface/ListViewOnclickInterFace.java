/*
 * Single untyped callback taking and returning an Object.
 */
package com.xm.sunxingzheapp.myinterface;

public interface ListViewOnclickInterFace {
    Object doSomeThing(Object obj);

}
