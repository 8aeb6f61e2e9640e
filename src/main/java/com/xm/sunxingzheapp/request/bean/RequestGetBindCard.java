/*
 * Request bean declaring no fields, whose getUrl targets the cmb bind-card endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestGetBindCard extends BaseRequest {


    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/cmb/bind-card";
    }
}
