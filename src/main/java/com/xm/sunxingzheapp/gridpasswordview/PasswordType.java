/*
 * Kinds of password input that setPasswordType can select.
 */
package com.xm.sunxingzheapp.gridpasswordview;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
