/*
 * Request bean with no fields whose only behavior is returning the big-customer rent-car endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestRentCar extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/big-customer/rent-car";
    }
}
