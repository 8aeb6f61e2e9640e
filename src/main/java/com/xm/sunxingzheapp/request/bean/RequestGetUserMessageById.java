/*
 * Requests one user message by its user_message_id from a fixed message endpoint; no other
 * parameters are carried.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 通过用户消息Id获取用户消息</p>
 */
public class RequestGetUserMessageById extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/message/get-user-message-by-id";
    }

    public Object user_message_id;
}
