package com.xm.sunxingzheapp.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证码输入框
 * A grid of 4 cells for an SMS verification code, showing the digits as they are typed;
 * onInputFinish comes when the fourth digit is in.
 */
public class ValidateView extends GridPasswordView {

    public ValidateView(Context context) {
        this(context, null);
    }

    public ValidateView(Context context, AttributeSet attrs) {
        super(context, attrs, 4, true);
    }
}
