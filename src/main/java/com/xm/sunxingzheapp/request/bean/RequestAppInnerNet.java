/*
 * The URL comes from Constants.INNER_NET; there are no extra fields.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestAppInnerNet extends BaseRequest {
    @Override
    public String getUrl() {
        return Constants.INNER_NET;
    }
}
