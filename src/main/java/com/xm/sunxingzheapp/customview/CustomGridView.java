package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GridView that lays out all its rows, so it can sit inside a scrolling page without scrolling
 * itself: MyGridView under the name the pay pages use.
 */
public class CustomGridView extends MyGridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
