package com.xm.sunxingzheapp.eventBus;

//中长租
public class LongShortRentCarRefresh {
}
