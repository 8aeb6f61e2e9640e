package com.xm.sunxingzheapp.myinterface;

/**
 * Pairs layout setup in initRect with per-offset handling in setOffext.
 */
public interface ScrollInterFaceAble {

	/**
	 * 初始化布局，确定滑动位置与滑动布局
	 */
	public void initRect();
	/**
	 * 判断偏移量：
	 * @param other
	 */
	public void setOffext(int other);
}
