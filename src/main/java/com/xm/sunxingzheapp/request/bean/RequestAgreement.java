/*
 * Sends the type and agree values to a fixed endpoint; both stay null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAgreement extends BaseRequest {


    /**
     * type : 1
     * agree : 1
     */

    public Object type;
    public Object agree;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/system/accept-user-agreement";

    }
}
