/*
 * Requests one platform announcement by its message_id from a fixed message endpoint; no other
 * parameters are carried.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * <p>Description: 平台-消息-公告消息 </p>
 */
public class RequestGetSystemMessageById extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/message/get-system-message-by-id";
    }

    public Object message_id;
}
