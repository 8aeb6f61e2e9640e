/*
 * Declares no fields, so an instance carries no data at all.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseCancelRefund{
}
