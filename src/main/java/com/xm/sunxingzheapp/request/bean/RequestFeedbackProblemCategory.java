/*
 * Request bean sending a problem_type to the user feedback problem-category endpoint; it returns
 * false from both isLogin and isCache.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestFeedbackProblemCategory extends BaseRequest{
    public Object problem_type;

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public boolean isCache() {
        return false;
    }

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/user/user-feedback-problem-category";
    }
}
