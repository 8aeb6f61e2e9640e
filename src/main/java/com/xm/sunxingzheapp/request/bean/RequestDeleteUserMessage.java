/*
 * Request bean sending one user_message_id to the message delete-user-message endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @Description 个人消息删除接口
 */
public class RequestDeleteUserMessage extends BaseRequest {


    public Object user_message_id;


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/message/delete-user-message";
    }
}
