/*
 * Adds a callback for a server code and its message to GetDataInterFace.
 */
package com.xm.sunxingzheapp.myinterface;

import com.xm.sunxingzheapp.app.ServerErrorCode;

public interface GetDataInterFaceCopy<T> extends GetDataInterFace<T> {
    void onResponseCode(@ServerErrorCode int code, String msg);
}
