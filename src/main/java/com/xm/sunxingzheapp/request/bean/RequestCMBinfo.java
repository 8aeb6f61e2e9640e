/*
 * Sends a single untyped type value to a fixed endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCMBinfo extends BaseRequest{
    /**
     * type : 优惠信息类型(0：招行1：工行)
     */

    public Object type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/pay/cmb-favorable";

    }
}
