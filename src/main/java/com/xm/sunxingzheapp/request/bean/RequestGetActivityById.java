/*
 * Request bean sending one activity_id to the activity get-activity-by-id endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetActivityById extends BaseRequest {

    public Object activity_id;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/activity/get-activity-by-id";
    }
}
