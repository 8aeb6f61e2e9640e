/*
 * Single-button callback; ShortTimeImpl passes one to TipDialog and opens the deposit screen in
 * setTitle.
 */
package com.xm.sunxingzheapp.myinterface;

public interface MyDialogButton {
    public void setTitle(int index, String title);
}
