/*
 * Gives RoundImageView a smaller corner radius by replacing the value its constructor sets.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片: RoundImageView with 5dp round corners.
 */
public class CustomRoundAngleImageView extends RoundImageView {

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the super constructor has set 10dp. onDraw reads radius on every draw,
        // so 5dp applies from the first draw; at density 3 it is 15px.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }
}
