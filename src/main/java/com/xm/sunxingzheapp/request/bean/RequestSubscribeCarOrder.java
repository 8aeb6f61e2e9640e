package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean that books a car order: car model, package price, pickup outlet, and a 0/1 flag for
 * buying the premium add-on.
 */
public class RequestSubscribeCarOrder extends BaseRequest {
    public Object car_id;//车型id
    public Object package_price_id;//车型对应套餐id
    public Object network_id;//取车网店id
    public Object is_buy_sdew;//是否购买尊贵无忧(0=否,1=是)

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/order/subscribe-car-order";
    }
}
