/*
 * The URL comes from Constants.BANK_ACTIVATE; there are no extra fields.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestBankActivate extends BaseRequest{
    @Override
    public String getUrl() {
        return Constants.BANK_ACTIVATE;
    }
}
