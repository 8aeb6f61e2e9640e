/*
 * Empty class with no fields or methods.
 */
package com.xm.sunxingzheapp.base;

public class BaseException {

}
