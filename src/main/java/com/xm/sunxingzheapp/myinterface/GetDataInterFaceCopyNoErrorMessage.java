/*
 * Like GetDataInterFaceCopy, but onResponseCode also receives a response string.
 */
package com.xm.sunxingzheapp.myinterface;

import com.xm.sunxingzheapp.app.ServerErrorCode;

public interface GetDataInterFaceCopyNoErrorMessage<T> extends GetDataInterFace<T> {

    void onResponseCode(@ServerErrorCode int code, String msg, String response);
}
