package com.xm.sunxingzheapp.eventBus;

//充电桩支付
public class PileChargePayRefresh {
}
