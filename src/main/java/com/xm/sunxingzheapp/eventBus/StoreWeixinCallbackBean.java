package com.xm.sunxingzheapp.eventBus;

//网点微信回调
public class StoreWeixinCallbackBean {
}
