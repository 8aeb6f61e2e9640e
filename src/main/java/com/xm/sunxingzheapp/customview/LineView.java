/*
 * A View adding nothing beyond the constructor used for layout inflation.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {
    public LineView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
}
