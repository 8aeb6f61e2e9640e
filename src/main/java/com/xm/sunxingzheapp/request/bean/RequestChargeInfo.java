/*
 * Sends type, car_id and network_id, all null until set. The URL comes from Constants.CHARGE_INFO.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

/**
 * type 订单类型0长租、1中长18cm、2中长23cm'
 * car_id 车Id
 * network_id 网点
 */
public class RequestChargeInfo extends BaseRequest{
    @Override
    public String getUrl() {
        return Constants.CHARGE_INFO ;
    }

    public Object type;
    public Object car_id;
    public Object network_id;
}
