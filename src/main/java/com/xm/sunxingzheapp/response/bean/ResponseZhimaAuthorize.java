/*
 * Holds a single authorization url string and has no behaviour.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseZhimaAuthorize {


    public String authorize_url;
}
