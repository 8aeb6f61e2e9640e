/*
 * Holds one entry of a user message list (id, title, content, type, user id and audit fields),
 * each as a string.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseUserMessageListBean {

    public String created_by;
    public String message_type;
    public String modified_on;
    public String created_on;
    public String user_id;
    public String user_message_content;
    public String user_message_id;
    public String user_message_title;
}
