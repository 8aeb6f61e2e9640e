/*
 * Stand-in for com.umeng.analytics.MobclickAgent (Umeng analytics, not served by any registry).
 * A plain stand-in with only the members the app calls: the statistics service is not rebuilt and
 * nothing is sent anywhere; each page, session and event is written to the log under
 * "MobclickAgent".
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String viewName) {
        Log.d(TAG, "onPageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.d(TAG, "onPageEnd " + viewName);
    }

    public static void onEvent(Context context, String eventID) {
        Log.d(TAG, "onEvent " + eventID);
    }

    public static void onEvent(Context context, String eventID, Map<String, String> map) {
        Log.d(TAG, "onEvent " + eventID + " " + map);
    }
}
