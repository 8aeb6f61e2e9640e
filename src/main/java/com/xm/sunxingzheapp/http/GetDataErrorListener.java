/*
 * Volley error listener that shows a message for the kind of error and then forwards the error to
 * one DisssmissInterFace callback. Callers reporting a failure without a VolleyError use the
 * two-argument form. That form stores the raw data so it travels in a MyVolleyError.
 */
package com.xm.sunxingzheapp.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.UnsupportedEncodingException;

public class GetDataErrorListener implements Response.ErrorListener {

	private DisssmissInterFace in;
	private String data;

	public GetDataErrorListener(DisssmissInterFace in) {
		this.in = in;
	}

	/**
	 * Stores the data before delegating, because the null-error branch below reads this field.
	 */
	public void onErrorResponse(VolleyError volleyError, String data) {
		this.data = data;
		onErrorResponse(volleyError);
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		if (volleyError != null) {
			if (volleyError instanceof TimeoutError) {
				Tools.showNetMessage("连接超时");
			} else if (volleyError instanceof ServerError
					|| volleyError instanceof AuthFailureError) {
				Tools.showNetMessage("服务器错误");
				try {
					// Only when CodeConstant.Test is set is the error body decoded as UTF-8 and
					// saved.
					if (CodeConstant.Test) {
						String jsonString = new String(
								volleyError.networkResponse.data, "utf-8");
						Tools.saveServerError(jsonString);
					}
				} catch (UnsupportedEncodingException e) {
					MyException.printStackTrace(e);
				}
			} else if (volleyError instanceof NoConnectionError) {
				Tools.showNetMessage("网络不给力，请检查网络设置");
			} else if (volleyError instanceof NetworkError) {
				Tools.showNetMessage("无法连接到服务器");
			}
		}
		if (in != null) {
			// A null error, as sent for server error codes, is replaced so putError never receives
			// null and can read the stored response text.
			if (volleyError == null) {
				volleyError = new MyVolleyError();
				((MyVolleyError) volleyError).data = this.data;
			}
			// putError runs at most once per listener, because the callback is cleared after it
			// returns normally. An exception it throws is logged, not propagated.
			try {
				in.putError(volleyError);
				in = null;
			} catch (Exception e) {
				MyException.printStackTrace(e);
			}
		}
	}
}
