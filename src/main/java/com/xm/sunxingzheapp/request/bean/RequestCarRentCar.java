/*
 * Sends bigCustomerId and car_number to a fixed rent endpoint; both stay null until set.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCarRentCar extends BaseRequest{
    /**
     * bigCustomerId : 0
     * car_number : 0
     */

    public Object bigCustomerId;
    public Object car_number;
    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/car-command/rent-car";
    }
}
