package com.xm.sunxingzheapp.eventBus;

//会员 vip
public class MemberVipRefresh {
}
