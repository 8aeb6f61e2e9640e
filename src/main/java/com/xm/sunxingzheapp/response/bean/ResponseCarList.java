/*
 * Wraps a list of CarInfoBean entries, which may be null.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.List;

public class ResponseCarList{
	public List<CarInfoBean> list;
}
