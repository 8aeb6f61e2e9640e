package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * 带未读红点的TextView
 * setVisibility(InnerStatus) shows or hides a red dot just after the end of the first text line;
 * the text itself stays visible either way.
 */
public class CustomTextView extends AppCompatTextView {

    public enum InnerStatus {
        VISIBLE, GONE
    }

    private InnerStatus dotStatus = InnerStatus.GONE;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(0xffff3b30);
        dotPaint.setStyle(Paint.Style.FILL);
        dotRadius = 3.5f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows (VISIBLE) or hides (GONE) the unread dot.
     */
    public void setVisibility(InnerStatus status) {
        if (dotStatus != status) {
            dotStatus = status;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotStatus == InnerStatus.VISIBLE) {
            Layout layout = getLayout();
            float x;
            float y;
            if (layout != null && layout.getLineCount() > 0) {
                // The dot sits right after the end of the first line, kept inside the view.
                x = getCompoundPaddingLeft() + layout.getLineRight(0) + dotRadius * 1.5f;
                y = getTotalPaddingTop() + layout.getLineTop(0) + dotRadius;
            } else {
                x = getWidth() - dotRadius;
                y = dotRadius;
            }
            x = Math.min(x, getWidth() - dotRadius);
            canvas.drawCircle(x + getScrollX(), y + getScrollY(), dotRadius, dotPaint);
        }
    }
}
