/*
 * Contract every presenter shares: onDestroy releases what it holds.
 */
package com.xm.sunxingzheapp.mvp;

public interface BasePrestent {
    void onDestroy();
}
