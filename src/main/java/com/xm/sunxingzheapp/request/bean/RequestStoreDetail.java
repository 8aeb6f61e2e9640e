package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * Request bean keyed by one user package id; its URL is the shared Constants.STORE_DETAIL value.
 */
public class RequestStoreDetail extends BaseRequest {
    public Object user_package_id;

    @Override
    public String getUrl() {
        return Constants.STORE_DETAIL;
    }
}
