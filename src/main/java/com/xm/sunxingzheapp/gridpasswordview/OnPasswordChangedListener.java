/*
 * Callback receiving a password input's text on each change and when input finishes.
 */
package com.xm.sunxingzheapp.gridpasswordview;

public interface OnPasswordChangedListener {
    public abstract void onTextChanged(String password);

    public abstract void onInputFinish(String password);
}
