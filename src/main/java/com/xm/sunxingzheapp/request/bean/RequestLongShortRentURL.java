/*
 * Requests long- and short-rent time data for a location, sending latitude, longitude and the OS
 * version; its endpoint comes from Constants.GET_LONG_SHORT_TIME.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestLongShortRentURL extends BaseRequest {

    public Object latitude;
    public Object longitude;
    public Object phone_system_version; //操作系统信息

    @Override
    public String getUrl() {
        return Constants.GET_LONG_SHORT_TIME;
    }


}
