package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * Request bean that sends a latitude and longitude pair; its URL comes from Constants.STORE, not
 * an inline string.
 */
public class RequestStore extends BaseRequest {
    public Object latitude;
    public Object longitude;

    @Override
    public String getUrl() {
        return Constants.STORE;
    }
}
