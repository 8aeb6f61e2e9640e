/*
 * Holds one activity entry: id, title, content, image, participation count, start and end times, a
 * jump URL with its int flag, display and app-type strings, creation and modification stamps, and
 * two int fields.
 */
package com.xm.sunxingzheapp.response.bean;

public class ResponseGetActivityList
 {

     public String activity_id;
     public String activity_title;
     public String activity_content;
     public String image;
     public String activity_participation_number;
     public String activity_start_time;
     public String activity_end_time;
     public int is_jump_url;
     public String jump_url;
     public String app_type;
     public String is_display;
     public String created_on;
     public String created_by;
     public String modified_on;
     public String modified_by;
     public int is_carry_user_config;
     public int from;
 }
