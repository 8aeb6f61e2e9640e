/*
 * Books a rental order from twelve untyped fields. Each is null until the caller assigns it, and
 * the inherited session fields are captured when the object is built.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestBookOrder extends BaseRequest{
    /**
     * take_date : 0
     * type : 0
     * car_genre_id : 1
     * time : 0
     * finger_code : 0
     * user_pin : 0
     * car_id : 0
     * return_network_id : 327
     * add_network_id : 327
     * user_coupons_id : 0
     * app_total_money : 0.01
     * is_need_charging_gun :
     */

    public Object take_date;
    /*
     * 'type' => '订单类型0长租、1中长18cm、2中长23cm',
     * */
    public Object type;

    /**
     * Kept as an Object, so the caller may assign a number or a string.
     */
    public Object car_genre_id;
    /*
     * time : 时间 长租需要传1，中长租传0
     * */
    public Object time;
    public Object finger_code;
    public Object user_pin;
    public Object car_id;
    /**
     * The return and add network ids are separate fields, so they can hold different values.
     */
    public Object return_network_id;
    public Object add_network_id;
    public Object user_coupons_id;
    /**
     * The total is untyped; any formatting or rounding happens wherever the caller sets it.
     */
    public Object app_total_money;
    public Object is_need_charging_gun;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/long-short-rent/subscribe-long-short-order";

    }
}
