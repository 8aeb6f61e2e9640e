/*
 * On each ACTION_DOWN, walks up the parent chain to the nearest ScrollDownLayout and marks it
 * draggable. The walk stops at the first ancestor that is a ScrollDownLayout, or when a parent is
 * not a ViewGroup. It never intercepts by itself, so the LinearLayout result is returned
 * unchanged.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CustomLinerLayout extends LinearLayout {
    public CustomLinerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //遍历父控件，父控件是ScrollDownLayout时，拖动为true
            ViewGroup viewGroup = (ViewGroup) getParent();
            boolean isbreak = false;
            while (!isbreak) {
                if (viewGroup == null) {
                    isbreak = true;
                } else if (viewGroup instanceof ScrollDownLayout) {
                    isbreak = true;
                    ((ScrollDownLayout) viewGroup).setDraggable(true);
                } else {
                    // The top view's parent is not a ViewGroup, so the walk ends with null instead
                    // of a failed cast.
                    viewGroup = viewGroup.getParent() instanceof ViewGroup ? (ViewGroup) viewGroup.getParent() : null;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
