/*
 * Requests the common-questions list; its endpoint comes from Constants.QUESTION, and it has no
 * parameters.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * <p>Description: 获取常见问题列表</p>
 */
public class RequestQuestion extends BaseRequest {
    @Override
    public String getUrl() {
        return Constants.QUESTION;
    }
}
