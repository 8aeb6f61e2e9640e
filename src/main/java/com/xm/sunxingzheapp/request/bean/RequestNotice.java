/*
 * Requests the notice list for a location given by longitude and latitude.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestNotice extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/system/get-notice-list";
    }

    public Object longitude;
    public Object latitude;

    /**
     * Not an override of a shown method; it always returns true.
     */
    public boolean isData() {
        return true;
    }
}
