/*
 * Holds a latitude and longitude for the home menu; getUrl returns null rather than an address.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 首页菜单</p>
 */
public class RequestMenu extends BaseRequest {
    @Override
    public String getUrl() {
        return null;
    }

    public Object latitude;
    public Object longitude;
}
