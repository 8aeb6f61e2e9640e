package com.xm.sunxingzheapp.response.bean;

/**
 * Plain response fields. Times are longs and money values are strings, so no numeric conversion
 * happens here.
 */
public class ResponseCharingStating{

  public int status;//状态
  public String statusDesc;//描述
  public long StartTime;//开始充电时间
  public long CharginTime;//已充电时间
  public String servicCost;//服务费
  public String Soc;//SOC
  public String TotalMoney;//	充电费
  public String address;//		枪口地址
  public String price;//电费
  public String Unit;//		电单位
  public String orderNo;//		订单号
  public String charging_charge_interval;//充电间隔
  public String charging_pile_number;//充电桩编号
  public int charging_fast_slow;//快充慢充
  public String charging_pile_network_name;//充电站名
  public String charging_operator_name;

}
