/*
 * A bare View whose attribute constructor only passes both arguments on to View.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyView extends View {
    public MyView(Context context, @Nullable AttributeSet attrs) {
         super(context,attrs);
    }

}
