/*
 * Dialog button callback; left and right each receive an index and a tag.
 */
package com.xm.sunxingzheapp.myinterface;

public interface DialogInterFace {
    void left(int index, Object tag);

    void right(int index, Object tag);
}
