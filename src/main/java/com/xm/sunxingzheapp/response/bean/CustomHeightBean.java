package com.xm.sunxingzheapp.response.bean;

/**
 * 小弹窗弹起高度
 */
public class CustomHeightBean{
	/**
	 * 最大偏移高度
	 */
	public int maxOffset;
	/**
	 * 退出时高度
	 */
	public int exitOffset;
}
