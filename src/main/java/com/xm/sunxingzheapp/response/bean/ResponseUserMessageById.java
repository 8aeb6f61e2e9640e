/*
 * Holds one user message's id, title, content, type, other_id, owner user id and audit fields, all
 * as strings.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseUserMessageById {

    public String created_by;
    public String other_id;
    public String modified_by;
    public String user_id;
    public String message_type;
    public String modified_on;
    public String created_on;
    public String user_message_content;
    public String user_message_id;
    public String user_message_title;
}
