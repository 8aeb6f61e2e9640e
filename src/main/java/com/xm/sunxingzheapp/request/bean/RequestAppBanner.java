/*
 * Sends a longitude and a latitude to a fixed endpoint; neither coordinate is validated here.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAppBanner extends BaseRequest {
    /**
     * longitude : ---
     * latitude : ---
     */

    public Object longitude;
    public Object latitude;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/system/appbanner";

    }
}
