package com.xm.sunxingzheapp.eventBus;

//超时支付
public class OverTimePayRefreshBean {
}
