/*
 * Request bean for the system start call, reporting phone model, OS version, longitude, latitude
 * and device string.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestStart extends BaseRequest {
    public Object phone_model;//手机型号
    public Object phone_system_version;//手机系统版本
    public Object longitude;//经度
    public Object latitude;//纬度
    public Object device_str;//设备串号（有不要传）

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/system/start";
    }
}
