/*
 * Stand-in for com.umeng.commonsdk.statistics.common.MLog (the Umeng common SDK's logger, not
 * served by any registry): a plain stand-in that writes to the platform log under "MLog".
 */
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {

    private static final String TAG = "MLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(TAG, tag + " " + msg);
    }
}
