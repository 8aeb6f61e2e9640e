/*
 * Sends a door command for the vehicle in car_id, with type choosing the action, such as unlocking
 * or arming.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 操作车门，打开车门，设置车辆防盗</p>
 */
public class RequestHandleCarDoor extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/car-command/handle-car-door";
    }

    public Object car_id;
    public Object type;
}
