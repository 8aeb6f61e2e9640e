/*
 * Buys a membership with money, type, member id, cycle and payment type. The URL comes from
 * Constants.BUY_VIP.
 */
package com.xm.sunxingzheapp.request.bean;

import com.xm.sunxingzheapp.app.Constants;

public class RequestBuyVipMember extends BaseRequest {

    /**
     * money : 10
     * type : 0
     * user_vip_id : 0
     * cycle : 12
     * pay_way_type : 0
     */

    public Object money;
    public Object type;
    public Object user_vip_id;
    public Object cycle;
    public Object pay_way_type;

    @Override
    public String getUrl() {
        return Constants.BUY_VIP;
    }
}
