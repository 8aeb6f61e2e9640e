/*
 * Request bean declaring no fields, whose getUrl targets the charging-pile network cities
 * endpoint.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestCityList extends BaseRequest {

    @Override
    public String getUrl() {
        return "https://api.example:7841/v300/charging-pile/charging-pile-network-citys";
    }
}
