/*
 * Saripaar field annotation that validates a password through PasswordRule. sequence, message and
 * messageResId are the attributes Saripaar reads, and the default message asks for letters and
 * digits.
 */
package com.xm.sunxingzheapp.myannotation;

import android.support.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(PasswordRule.class)
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MyPassword {
    int sequence() default -1;
    String message() default "密码格式不对，请输入字母和数字";
    @StringRes int messageResId() default -1;
}
