/*
 * Request bean sending an app type and feedback text to the user feedback endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

/**
 * @describe app设置-意见反馈
 */
public class RequestFeedback extends BaseRequest {


    public Object app_type;
    public Object content;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/feedback";
    }
}
