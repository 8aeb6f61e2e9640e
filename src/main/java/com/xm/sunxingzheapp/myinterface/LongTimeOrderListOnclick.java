package com.xm.sunxingzheapp.myinterface;

import android.view.View;

/**
 * Detail and pay clicks share the same shape: the clicked view plus an int index.
 */
public interface LongTimeOrderListOnclick {
	/**
	 * 点击进入订单详情
	 * @param view
	 */
	public void setTextView(View view,int index);
	/**
	 * 点击立即支付
	 * @param view
	 */
	public void setTextViewPay(View view,int index);
}
