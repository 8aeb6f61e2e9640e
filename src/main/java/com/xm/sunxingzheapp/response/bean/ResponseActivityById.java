/*
 * Holds one activity record as public string fields, such as its title, content, start and end
 * times, image and participation number, with no logic of its own.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseActivityById {

    public String activity_id;
    public String activity_title;
    public String activity_content;
    public String activity_start_time;
    public String activity_end_time;
    public String created_on;
    public String created_by;
    public String modified_on;
    public String modified_by;
    public String is_display;
    public String image;
    public String app_type;
    public String from;
    public String activity_participation_number;

}
