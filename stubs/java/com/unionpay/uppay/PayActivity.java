/*
 * Stand-in for com.unionpay.uppay.PayActivity (the UnionPay payment SDK's payment screen, not
 * served by any registry). A billing stand-in: it takes no card and pays nothing; it answers the
 * caller at once with pay_result "cancel", as the SDK does when the user backs out.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
