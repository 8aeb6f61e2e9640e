package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * Request bean keyed by one bargain id; its URL is the shared Constants.CUT_PRICE_URL value.
 */
public class RequestURLCutPrice extends BaseRequest {
    public Object bargain_id;//砍价ID

    @Override
    public String getUrl() {
        return Constants.CUT_PRICE_URL;
    }
}
