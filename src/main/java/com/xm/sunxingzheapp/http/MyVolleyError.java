/*
 * VolleyError carrying raw response text for errors reported without a network failure.
 */
package com.xm.sunxingzheapp.http;

import com.android.volley.VolleyError;

public class MyVolleyError extends VolleyError {
	private static final long serialVersionUID = 3647812893479798421L;
	public String data;
}
