/*
 * Lets RelativeLayout decide interception as usual, after a side step on each ACTION_DOWN. The
 * side step walks up the ancestors and calls setDraggable(true) on the nearest ScrollDownLayout,
 * and it never changes the return value.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 按下时向上查找父布局中的ScrollDownLayout，并将其设为可拖动
 */

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewGroup view= (ViewGroup) getParent();
            boolean isBreak = false;
            while (!isBreak) {
                if (view == null) {
                    isBreak = true;
                } else {
                    if (view instanceof ScrollDownLayout) {
                        isBreak = true;
                        ((ScrollDownLayout) view).setDraggable(true);
                    } else {
                        // A parent that is not a ViewGroup becomes null, which ends the walk on
                        // the next pass; the first match also ends it, so only the nearest
                        // ScrollDownLayout changes.
                        view = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
                    }
                }

            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
