package com.xm.sunxingzheapp.customview.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚动选择视图. The wheel listeners of this package name it; nothing in the app creates one, so it
 * holds no more than a view.
 */
public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
