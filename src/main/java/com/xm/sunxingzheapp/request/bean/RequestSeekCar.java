/*
 * Request bean for a car command, such as seek or unlock, selected by the int type for the given
 * car id.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.RequestInterFaceCode;

public class RequestSeekCar extends BaseRequest {
    public Object car_id;//车辆序列号车辆
    /**
     * type is a primitive int, so it stays 0, none of the listed codes, unless it is assigned.
     */
    @RequestInterFaceCode.SeekCarCode.SeekCar
    public int type;//1 =寻车，2=开锁3=离开车锁意外处理车锁多次关锁提示

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/car-command/seek-car";
    }
}
