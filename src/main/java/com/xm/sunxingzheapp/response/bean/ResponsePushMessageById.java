/*
 * Holds one push message's title, content, cover and add time as public fields.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponsePushMessageById {
    public String msg_push_content;
    public long msg_push_addtime;
    public String msg_push_title;
    public String msg_push_cover;
}
