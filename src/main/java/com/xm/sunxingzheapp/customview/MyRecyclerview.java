/*
 * On each ACTION_DOWN, records the touch point and calls setDraggable(true) on the nearest
 * ScrollDownLayout ancestor. It then returns whatever XRecyclerView decides about interception.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyRecyclerview extends XRecyclerView {
    /**
     * Down position in this view's coordinates, overwritten on each ACTION_DOWN.
     */
    private float lastDownX;
    private float lastDownY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = ev.getX();
            lastDownY = ev.getY();
            ViewParent view= getParent();
            boolean isBreak = false;
            while (!isBreak) {
                if (view == null) {
                    isBreak = true;
                } else {
                    if (view instanceof ScrollDownLayout) {
                        isBreak = true;
                        ((ScrollDownLayout) view).setDraggable(true);
                    } else {
                        // Walking ViewParent lets the loop pass any parent type; it stops at a
                        // null parent or at the first match.
                        view = view.getParent();
                    }
                }

            }
        }

        return super.onInterceptTouchEvent(ev);
    }
    public MyRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyRecyclerview(Context context) {
        super(context);
    }

    public MyRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
