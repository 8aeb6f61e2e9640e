/*
 * Request bean sending a feedbackId; unlike the other beans here it takes its URL from
 * Constants.FEEDBACK_REPLY instead of a literal.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * @describe app设置-意见反馈回复记录
 */
public class RequestFeedbackReply extends BaseRequest {

    public Object feedbackId;

    @Override
    public String getUrl() {
        return Constants.FEEDBACK_REPLY;
    }
}
