/*
 * Adds no fields of its own, so only the inherited BaseRequest fields are sent.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAdvertisement extends BaseRequest {
    @Override
    public String getUrl() {
        return "";
    }
}
