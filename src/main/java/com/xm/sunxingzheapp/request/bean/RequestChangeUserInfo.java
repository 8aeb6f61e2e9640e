/*
 * Updates profile fields, each of which stays null when not set except sex.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestChangeUserInfo extends BaseRequest {

    public Object user_nickname;
    public Object qq;
    public Object birthday;
    public Object invoice_title;
    public Object invoice_address;
    /**
     * A primitive int, so it is sent as 0 when never assigned, not as null.
     */
    public int sex;
    public Object province_id;
    public Object city_id;
    public Object area_id;
    public Object address;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/change-user-info";

    }
}
