/*
 * The URL comes from Constants.CHARGE_RETURN; there are no extra fields.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestChargeReturnCar extends BaseRequest{
    @Override
    public String getUrl() {
        return Constants.CHARGE_RETURN;
    }
}
