/*
 * Generic envelope that pairs an error code and message with a payload of whatever type T the
 * caller names.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseBaseBean<T>{
	public int errCode;
	public String errMsg;
	public T data;
}
