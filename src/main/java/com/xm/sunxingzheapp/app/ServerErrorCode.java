package com.xm.sunxingzheapp.app;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The errCode values of the server envelope that reach onResponseCode, plus the upload progress
 * code of MyRequest (-8888).
 */
@IntDef({-8888, -999, -1, 4, 3003, 3005, 5001, 5002, 9001, 9002, 9004, 10002, 10003, 10004, 10005, 50003})
@Retention(RetentionPolicy.SOURCE)
public @interface ServerErrorCode {
}
