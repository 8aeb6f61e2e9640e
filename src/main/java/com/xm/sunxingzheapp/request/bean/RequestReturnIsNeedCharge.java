/*
 * Request bean that asks whether a car needs charging, given its id and a 0/1 flag for its current
 * charging state.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestReturnIsNeedCharge extends BaseRequest {
    public Object carId;//汽车id
    public Object type;//当前租用车辆是否在充电状态(0=否,1=是)

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/car/is-need-charging";
    }
}
