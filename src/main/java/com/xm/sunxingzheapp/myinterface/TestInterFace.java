/*
 * Volley listener whose type parameter is merely named BaseBeanResponse, so it stays generic.
 */
package com.xm.sunxingzheapp.myinterface;

import com.android.volley.Response;

public interface TestInterFace<BaseBeanResponse> extends Response.Listener<BaseBeanResponse> {}
