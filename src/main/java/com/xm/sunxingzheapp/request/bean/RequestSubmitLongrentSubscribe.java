/*
 * Request bean that submits a long-term rental booking: car model, pickup date and outlet, tenancy
 * type, subscription id and salesman code.
 */
package com.xm.sunxingzheapp.request.bean;

public class RequestSubmitLongrentSubscribe extends BaseRequest {
    public Object car_genre_id;//车型ID
    public Object take_date;//取车时间
    public Object network_id;//	网点ID，更新取车网点与当前所在网点保持一致
    public Object tenancy_type;//租期类型 0月租 1双月租，对应长租列表的order_type字段
    public Object subscribe_id;//长租类型id（车型的亮点圆圈）
    public Object salesman_code;//销售代码

    @Override
    public String getUrl() {
        return "https://api.carrental.example:7841/v300/long-order/submit-longrent-subscribe";
    }

    /**
     * Returns false, overriding the base class's login flag for this request.
     */
    @Override
    public boolean isLogin() {
        return false;
    }

    /**
     * Returns false, overriding the base class's caching flag for this request.
     */
    @Override
    public boolean isCache() {
        return false;
    }
}
