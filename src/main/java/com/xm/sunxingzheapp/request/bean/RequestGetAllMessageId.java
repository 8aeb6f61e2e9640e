/*
 * Request bean sending a system_message_id to the message get-all-message-id endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe 用户所有的系统消息ID接口
 */
public class RequestGetAllMessageId extends BaseRequest {


    public Object system_message_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/message/get-all-message-id";
    }
}
