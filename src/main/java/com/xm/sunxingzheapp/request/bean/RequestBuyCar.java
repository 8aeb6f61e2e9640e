/*
 * The URL comes from Constants.BUY_CAR; there are no extra fields.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestBuyCar extends BaseRequest {
    @Override
    public String getUrl() {
        return Constants.BUY_CAR;
    }
}
