/*
 * The URL comes from Constants.CHARGE_RETURN_COURSE; there are no extra fields.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestChargeReturnCourse extends BaseRequest{
    @Override
    public String getUrl() {
        return Constants.CHARGE_RETURN_COURSE;
    }
}
