/*
 * Holds a return-order message together with a latitude and longitude as doubles.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseAppReturnOrderCode {
    public String msg;
    public double latitude;
    public double longitude;
}
