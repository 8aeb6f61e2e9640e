/*
 * Intercepts a press that lands above the bottom of the shared static rectangle but outside its
 * horizontal span; other events go to the children.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public static Rect mRect = new Rect(0,0,0, 0);
    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
@Override
public boolean onInterceptTouchEvent(MotionEvent ev) {
      boolean result =false;
            if(ev.getAction() ==MotionEvent.ACTION_DOWN){
                int x= (int) ev.getRawX();
                int y= (int) ev.getRawY();
                // With mRect (100, 0, 300, 500), raw (50, 200) and (300, 200) are intercepted,
                // while (200, 200) and (50, 600) are not.
                if (y < mRect.bottom&& (x <= mRect.left || x >= mRect.right)) {
                    result = true;
                }
            }

        return result;
    }

}
