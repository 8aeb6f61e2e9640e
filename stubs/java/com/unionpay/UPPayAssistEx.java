/*
 * Stand-in for com.unionpay.UPPayAssistEx (the UnionPay payment SDK, not served by any registry).
 * A billing stand-in with only the members the app calls: startPay opens the stand-in payment
 * screen com.unionpay.uppay.PayActivity for a result (request code 10, as the SDK does); that
 * screen pays nothing and answers pay_result "cancel", so the order stays unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {

    private static final int PLUGIN_VALID = 0;
    private static final int REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
