/*
 * Rents a car using finger_code, user_pin and car_id; each is null until the caller assigns it.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBigCustomerRentCar extends BaseRequest{
    /**
     * finger_code : 0
     * user_pin : 0
     * car_id : 0
     */

    public Object finger_code;
    public Object user_pin;
    public Object car_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/big-customer/rent-car";

    }
}
