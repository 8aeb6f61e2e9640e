/*
 * Requests a page of system messages for a city, anchored on system_message_id, where type selects
 * loading older or newer messages.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetSystemMessageList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.rental.example:7841/v300/message/get-system-message-list";
    }
    //参数1 读取更多，0 读取新消息
    public int type;

    public int page;

    public Object system_message_id;

    public Object cityId;

    /**
     * Returns true only when type is 1, so loading more is cacheable; type 0, a refresh, returns
     * false.
     */
    @Override
    public boolean isCache() {
        return type == 1;
    }
}
