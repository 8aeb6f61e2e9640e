/*
 * Request bean for the car get-bluetooth-key endpoint; callers set car_id, while the final type is
 * fixed at 2.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 获取小程序 app/支付宝蓝牙钥匙
 */
public class RequestGetBluetoothKey extends BaseRequest {

    /**
     * 车辆id
     */
    public Object car_id;
    public final Object type = 2;//默认为2

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car/get-bluetooth-key";
    }
}
