/*
 * Stand-in for com.sobot.chat.api.model.Information (the Sobot customer-chat SDK, not served by
 * any registry): the settings the app gives the chat (app key, the user's name, id and phone, the
 * title bar colour); this stand-in only keeps them.
 */
package com.sobot.chat.api.model;

public class Information {

    private String appkey;
    private String uname;
    private String uid;
    private String tel;
    private String color;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "Information{appkey=" + appkey + ", uname=" + uname + ", uid=" + uid + ", tel=" + tel + ", color=" + color + "}";
    }
}
