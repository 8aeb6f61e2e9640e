/*
 * Carries one public String, sign_string, which is null until assigned.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseALIpaysign {

    public String sign_string;
}
