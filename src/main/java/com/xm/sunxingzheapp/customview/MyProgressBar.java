/*
 * A loading indicator built on LinearLayout. The constructor inflates view_progressbar into it,
 * sets its background from the first styled attribute or the default loading icon, and starts
 * loading_dialog_round on the whole layout. cancel stops the animation, and show starts it again.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.xm.sunxingzheapp.R;

public class MyProgressBar extends LinearLayout {

    private static final int NO_VALUE = -1;

    private TypedArray mArray;

    private Animation animation;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_progressbar, this);
        // drawProgressBar must read this array before the recycle below releases it.
        mArray = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);

        drawProgressBar();
        show();
        mArray.recycle();
    }

    public void show(){
        rotate();
    }

    private void rotate() {
        // Loaded once, then reused by later show calls.
        if (animation == null)
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_dialog_round);
        startAnimation(animation);
    }


    private void drawProgressBar() {
        // NO_VALUE marks an unset attribute, which selects the default icon.
        int drawable = mArray.getResourceId(0, NO_VALUE);
        if (drawable != NO_VALUE) {
            setBackgroundResource(drawable);
        } else {
            setBackgroundResource(R.mipmap.com_icon_loading);
        }
    }

    public void cancel() {
        clearAnimation();
        if (animation != null)
            animation.cancel();
    }
}
