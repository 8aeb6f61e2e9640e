package com.xm.sunxingzheapp.request.bean;

/**
 * Request bean with no fields that fetches the feedback list from the user-feedback-list endpoint.
 */
public class RequestUserFeedbackList extends BaseRequest {
    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/user/user-feedback-list";
    }
}
