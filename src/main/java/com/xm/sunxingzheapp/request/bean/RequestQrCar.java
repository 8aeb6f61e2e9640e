/*
 * Sends a wake command to the vehicle in car_id, together with a bigCustomerId.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 唤醒车辆</p>
 */
public class RequestQrCar extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/car-command/qr-car";
    }

    public Object car_id;
    public Object bigCustomerId;
}
