package com.xm.sunxingzheapp.eventBus;

/**
 * 所有网点
 */
public class AllNetRefreshBean {
}
