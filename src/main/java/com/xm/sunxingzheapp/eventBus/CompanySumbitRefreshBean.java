package com.xm.sunxingzheapp.eventBus;

//公司提交
public class CompanySumbitRefreshBean {
}
