/*
 * Volley response listener typed to T, redeclaring onResponse for successful results.
 */
package com.xm.sunxingzheapp.myinterface;

import com.android.volley.Response;

public interface GetDataInterFace<T> extends Response.Listener<T> {
    @Override
    void onResponse(T response);
}
