/*
 * Request bean that stops a charge, identified by connector id and the charging order number.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestStopCharge extends BaseRequest {
    public Object connectorId;//充电枪或者电桩id
    public Object orderNo;

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/charging-pile/stop-charge";
    }
}
