package com.xm.sunxingzheapp.eventBus;

//定时任务取消
public class TimeTaskCancleBean {
}
