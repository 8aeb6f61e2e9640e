/*
 * Holds a set of payment-signing parameters and renders all of them in toString.
 */
package com.xm.sunxingzheapp.response.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ResponseWXpaysign {


	public String appid;
	public String noncestr;
	public String partnerid;
	public String prepayid;
	public String sign;
	public String timestamp;
	/**
	 * fastjson maps the JSON key "package" onto this field, because package is a Java keyword and
	 * cannot be used as a field name.
	 */
	@JSONField(name = "package")
	public String package_str;

	@Override
	public String toString() {
		return "ResponseWXpaysign{" +
				"appid='" + appid + '\'' +
				", noncestr='" + noncestr + '\'' +
				", partnerid='" + partnerid + '\'' +
				", prepayid='" + prepayid + '\'' +
				", sign='" + sign + '\'' +
				", timestamp='" + timestamp + '\'' +
				", package_str='" + package_str + '\'' +
				'}';
	}
}
