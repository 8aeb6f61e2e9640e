package com.xm.sunxingzheapp.eventBus;

//购车
public class BuyCarRefreshBean {
}
