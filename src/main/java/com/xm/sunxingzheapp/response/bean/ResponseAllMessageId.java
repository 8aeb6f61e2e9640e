/*
 * Holds the highest user, system and activity message ids, and is Serializable.
 */
package com.xm.sunxingzheapp.response.bean;

import java.io.Serializable;

public class ResponseAllMessageId implements Serializable{
    public int user_message_max_id;
    public int system_message_max_id;
    public int activity_max_id;

}
