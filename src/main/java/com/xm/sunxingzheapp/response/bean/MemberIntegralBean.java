/*
 * Keeps three Strings and three int flags as private fields, each reached through a getter and
 * setter pair that stores and returns the value unchanged.
 */
package com.xm.sunxingzheapp.response.bean;

public class MemberIntegralBean {

    private String user_vip_name;
    private int is_open_vip_user;
    private int is_show_icon;
    private String url;
    private String invite_code;

    public int getIs_show_icon() {
        return is_show_icon;
    }

    public void setIs_show_icon(int is_show_icon) {
        this.is_show_icon = is_show_icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getIs_open_vip_user() {
        return is_open_vip_user;
    }

    public void setIs_open_vip_user(int is_open_vip_user) {
        this.is_open_vip_user = is_open_vip_user;
    }

    public String getUser_vip_name() {
        return user_vip_name;
    }

    public void setUser_vip_name(String user_vip_name) {
        this.user_vip_name = user_vip_name;
    }

    /**
     * is_open_sign is declared after the other accessors but is an ordinary private int like the
     * rest. Unset int flags read as 0 and unset Strings as null.
     */
    private int is_open_sign;

    public int getIs_open_sign() {
        return is_open_sign;
    }

    public void setIs_open_sign(int is_open_sign) {
        this.is_open_sign = is_open_sign;
    }
}
