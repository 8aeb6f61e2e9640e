/*
 * Holds one system message's id, title, content, province and city, open flag, and creator and
 * modifier info, all as strings.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseSystemMessageById {
    public String created_by;
    public String modified_by;
    public String system_message_id;
    public String city_name;
    public String is_open;
    public String system_message_title;
    public String modified_on;
    public String created_on;
    public String system_message_content;
    public String province_name;
}
