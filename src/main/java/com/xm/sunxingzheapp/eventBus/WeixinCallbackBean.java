package com.xm.sunxingzheapp.eventBus;

//微信回调
public class WeixinCallbackBean {
}
