/*
 * Holds one entry of a system message list (id, title, content, location, open flag and audit
 * fields), each as a string.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseSystemMessageListBean {

    public String created_on;
    public String is_open;
    public String modified_on;
    public String system_message_id;
    public String city_name;
    public String system_message_title;
    public String system_message_content;
    public String province_name;
    public String created_by;
    public String modified_by;
}
