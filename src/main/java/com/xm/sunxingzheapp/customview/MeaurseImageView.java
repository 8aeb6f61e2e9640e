/*
 * Sets one side of an image view from the other, using a width-to-height ratio from its first
 * styled attribute or from setRatio.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xm.sunxingzheapp.R;

public class MeaurseImageView extends AppCompatImageView {
    private float ratio;

    public MeaurseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MeaurseImageView);
        ratio = typedArray.getFloat(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact width gives height = width / ratio, rounded: 300 and 2 give 150. An exact
        // height gives width = height * ratio: 100 and 1.5 give 150.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((widthSize / (ratio)) + 0.5f),
                    MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY & ratio != 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((heightSize * (ratio)) + 0.5f),
                    MeasureSpec.EXACTLY);
        } else {
            // Reached when both sides are exact, when neither is, or when the ratio is 0, which is
            // the attribute's default.
            throw new RuntimeException("无法设定宽高比");
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The new ratio is used only at the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
