/*
 * Request bean that starts a charging session: connector and car ids, a 0/1 charge type, a
 * return-while-charging flag, fingerprint ciphertext and PIN fields, and a must-charge flag.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestStartCharge extends BaseRequest {
    public Object connectorId;//充电枪或者电桩id
    public Object carId;//车辆id
    public Object chargeType;//0 分时  1按照价格
    public Object isChargingReturnCar;//小互0（勾选之后） 大互1
    public Object finger_code;//指纹加密后的密文
    public Object userPin;
    public Object networkMustCharging;//必须充电计费   0 或者1


    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/charging-pile/start-charge";
    }
}
