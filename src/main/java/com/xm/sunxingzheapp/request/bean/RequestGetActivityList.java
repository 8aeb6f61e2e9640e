/*
 * Request bean for the activity list endpoint; unset page and type stay 0, while unset Object
 * fields stay null.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetActivityList extends BaseRequest {

    public Object activity_id;

    public Object cityId;

    public int page;

    public int type;

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/activity/get-activity-list";
    }
}
