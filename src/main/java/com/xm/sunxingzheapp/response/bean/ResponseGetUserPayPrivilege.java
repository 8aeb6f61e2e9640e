/*
 * Holds the user's privilege entries, each one a string array, with an end date and an int flag.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

/**
 * 类描述：特权
 */
public class ResponseGetUserPayPrivilege {

    public ArrayList<String[]> privilege;
    public String end_date;
    public int is_privilege;
}
