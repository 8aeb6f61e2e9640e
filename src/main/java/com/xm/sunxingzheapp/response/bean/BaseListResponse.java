/*
 * Generic list payload: a list of T plus a question_version_number integer.
 */
package com.xm.sunxingzheapp.response.bean;

import java.util.ArrayList;

public class BaseListResponse<T> {
	public int question_version_number;
	public ArrayList<T> list;
}
