/*
 * Request bean that books a time at a vehicle-management office address for one violation record;
 * getUrl fixes the car reverse endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestReverse extends BaseRequest {
    public Object carViolationAddressId;//车管处地址id
    public Object record_id;//违章记录id
    public Object reserveTime;//预约时间

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/car/reverse";
    }
}
