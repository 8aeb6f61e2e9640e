package com.xm.sunxingzheapp.dialog;

import android.content.Context;

/**
 * 充电还车网点: the car must be charged before it is returned here. The same dialog as
 * ChargeReturnCarDialog2, with the title first among the arguments.
 */
public class ChargeReturnCarDialog3 extends ChargeReturnCarDialog2 {

    public ChargeReturnCarDialog3(Context context, String title, String content, String tip, Onclick l) {
        super(context, content, tip, title, l);
    }
}
