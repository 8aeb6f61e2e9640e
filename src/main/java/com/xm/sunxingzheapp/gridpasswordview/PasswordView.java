/*
 * Contract for a password input view: setting, reading and clearing the password, choosing its
 * type and visibility, and registering a change listener.
 */
package com.xm.sunxingzheapp.gridpasswordview;

public interface PasswordView {
    public abstract void togglePasswordVisibility();

    public abstract void setPasswordType(PasswordType type);

    public abstract void setPasswordVisibility(boolean visible);

    public abstract void setOnPasswordChangedListener(OnPasswordChangedListener listener);

    public abstract String getPassWord();

    public abstract void setPassword(String password);

    public abstract void clearPassword();
}
