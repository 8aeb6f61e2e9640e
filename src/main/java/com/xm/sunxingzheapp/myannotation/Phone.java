/*
 * Saripaar field annotation that checks a phone number through PhoneRule. By default its error
 * message asks for a correct phone number.
 */
package com.xm.sunxingzheapp.myannotation;

import android.support.annotation.StringRes;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(PhoneRule.class)
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Phone {
    int sequence() default -1;
    String message() default "请输入正确的手机号";
    @StringRes int messageResId() default -1;
}
