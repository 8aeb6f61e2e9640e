package com.xm.sunxingzheapp.response.bean;

/**
 * 类描述：短租的参数
 */
public class ResponseGetShortRentParams {
}
