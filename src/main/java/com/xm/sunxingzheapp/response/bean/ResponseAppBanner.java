/*
 * Holds one app banner's title, link fields, city id and short name as plain strings.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseAppBanner {
    public String url;
    public String banner_title;
    public String cityId;
    public String short_name;
    public String banner_url;

}
