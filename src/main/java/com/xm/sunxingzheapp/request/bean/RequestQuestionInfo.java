/*
 * Requests the details of one question by question_id; its endpoint comes from
 * Constants.QUESTION_INFO.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestQuestionInfo extends BaseRequest {

    public Object question_id;

    @Override
    public String getUrl() {
        return Constants.QUESTION_INFO;
    }
}
