/*
 * Takes its endpoint from Constants.GET_SDEW_REMARK instead of a literal, and carries the target
 * vehicle in car_id.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestGetSdewRemark extends BaseRequest {

    @Override
    public String getUrl() {
        return Constants.GET_SDEW_REMARK;
    }

    public Object car_id;
}
