/*
 * Sends one orderNo, null until set, to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCharingStating extends BaseRequest{

    public Object orderNo;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/charing-stating";

    }
}
