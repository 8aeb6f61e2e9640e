package com.xm.sunxingzheapp.eventBus;

//中长短租
public class LongShortRentRefresh {
}
