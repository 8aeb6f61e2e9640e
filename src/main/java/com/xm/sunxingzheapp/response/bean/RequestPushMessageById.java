/*
 * Extends BaseRequest with a fixed HTTPS endpoint returned by getUrl and a single message_id field
 * typed Object, which accepts any value type.
 */
package com.xm.sunxingzheapp.response.bean;

import com.xm.sunxingzheapp.request.bean.BaseRequest;

public class RequestPushMessageById extends BaseRequest {
    @Override
    public String getUrl() {

        return "https://apicompany.example:7841/v300/message/get-push-message-by-id";
    }

    /**
     * message_id : 56
     */

    public Object message_id;

}
