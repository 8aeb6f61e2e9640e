package com.xm.sunxingzheapp.eventBus;

//违章列表界面
public class ViolationListRefreshBean {
}
