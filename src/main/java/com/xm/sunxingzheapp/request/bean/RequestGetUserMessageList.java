/*
 * Requests user messages anchored on user_message_id, where type selects loading older messages
 * (1) or new ones (0).
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 获取用户消息列表</p>
 */
public class RequestGetUserMessageList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/message/get-user-message-list";
    }

    //参数1 读取更多，0 读取新消息
    public int type;

    public Object user_message_id;    //消息id

    /**
     * Returns true only when type is 1; a type of 0, including an unset int, disables caching.
     */
    @Override
    public boolean isCache() {
        return type == 1;
    }
}
