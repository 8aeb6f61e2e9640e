/*
 * Creates a user order from eight untyped fields, each null until the caller sets it. The
 * inherited uid, token and version fields go along with them, captured at construction.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestAppAddUserOrder extends BaseRequest{
    /**
     * use_car_type : 0
     * user_pin : 0
     * finger_code : 0
     * network_id : 0
     * car_id : 0
     * subscribe_order_id : 0
     */
    public Object is_buy_sdew;
    public Object use_car_type;
    public Object user_pin;
    public Object finger_code;
    public Object  network_id;
    public Object car_id;
    public Object subscribe_order_id;

    public Object package_price_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/order/app-add-user-order";

    }
}
