/*
 * Stand-in for com.alipay.sdk.app.PayTask (the Alipay SDK, not served by any registry). A billing
 * stand-in with only the members the app calls: it pays nothing and opens nothing; payV2 answers
 * as Alipay does when the user leaves the payment, resultStatus "6001" (cancelled by the user), so
 * an order paid through it stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
