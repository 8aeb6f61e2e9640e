/*
 * Marks a method with an int code; runtime retention lets reflection find annotated methods and
 * read value().
 */
package com.xm.sunxingzheapp.permissionstools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
