package com.xm.sunxingzheapp.response.bean;

/**
 * A list row. Unlike ResponsePileOrderDetail it is not Parcelable, and its order_status is an int.
 */
public class ResponsePileOrderList{
    public String charging_order_equipment_name;//充电桩接口名称
    public int charging_order_equipment_sort;//1.快充  2.慢充
    public String charging_order_no;//充电订单编号
    public String charging_order_start_time;//订单开始时间 待支付不显示
    public String charging_total_money;
    public String charging_total_power;
    public int order_status;//订单状态  1.订单完成 2.未完成 3.行程中,
    public int charging_order_status;//订单状态  1.完全未支付 2 部分支付 3 全部支付
}
