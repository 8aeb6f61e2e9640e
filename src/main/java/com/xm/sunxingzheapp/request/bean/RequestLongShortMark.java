/*
 * Queries a long- or short-rent agreement chosen by type; its endpoint comes from
 * Constants.LONG_SHORT_RENT_AGREEMENT.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * <p>Description: 长短租各协议查询</p>
 */
public class RequestLongShortMark extends BaseRequest {
    @Override
    public String getUrl() {
        return Constants.LONG_SHORT_RENT_AGREEMENT;
    }
    public Object type;

}
