/*
 * Draws a stroked arc that grows into a full ring, with large centred text and a smaller tip line
 * below it. startCanvas runs a loop on a pool thread that posts one message roughly every 4 ms.
 * Each message reaches circleHandler, which adds one degree to the sweep and invalidates, so about
 * 361 redraws close the ring. onMeasure forces a square whose side is the width of "10000.00" at
 * textSize plus 40 dp.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.http.ThreadPoolFactory;

public class CircleTextView extends TextView {

    Paint paint = new Paint();
    Paint paintText = new Paint();
    float startAngle01 = 0f;
    float sweepAngle01 = 0f;
    float circleWidth;
    float textSize;
    String text;
    private String textTip = "";
    int textHeight;

    /**
     * Skips init, so the paints keep their defaults, textSize stays 0 and text stays null until
     * setText is called.
     */
    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CircleTextView(Context context) {
        super(context);
        init(context);
    }

    public CircleTextView(Context context, String text, String textTip) {
        this(context);
        this.text = text;
        this.textTip = textTip;
    }

    private void init(Context context) {
        circleWidth = (int) getResources().getDimension(R.dimen.dp2);
        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(context, R.color.orange_line_color));

        textSize = (int) getResources().getDimension(R.dimen.dp44);
        // Spaces stand in for the main text until setText replaces them.
        text = "           ";
        paintText.setTextSize(textSize);
        paintText.setColor(Color.BLACK);
        paintText.setTypeface(Typeface.DEFAULT);
        paintText.setTextAlign(Paint.Align.CENTER);

        // ascent is negative, so ascent −40 and descent 10 give 30; this becomes the tip line's
        // offset below the centre.
        textHeight = (int) -(paintText.ascent() + paintText.descent());

    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes
                (attrs, R.styleable.CircleTextView);
        // Attributes are read by index in the CircleTextView styleable, with defaults of 20 px
        // stroke, opaque green and 32 px text.
        circleWidth = typedArray.getDimension(0, 20);
        int circleColor = typedArray.getColor(1, 0xFF00FF00);
        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        textSize = typedArray.getDimension(3, 32);
        text = (String) typedArray.getText(2);
        if (text == null) {
            text = "           ";
        }
        if (textSize != 0) {
            paintText.setTextSize(textSize);
        }
        paintText.setColor(Color.BLACK);
        paintText.setTypeface(Typeface.DEFAULT);
        paintText.setTextAlign(Paint.Align.CENTER);

        textHeight = (int) -(paintText.ascent() + paintText.descent());

        typedArray.recycle();
    }

    /**
     * Overloads setText with a String argument, so a String call lands here instead of on
     * TextView; it stores the value without invalidating, so the text shows at the next redraw.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int textDataLong = 0;
        paintText.setTextSize(this.textSize);
        // Ignores the measure specs; a 200 px sample plus 40 dp at density 2 gives a 280×280 view.
        textDataLong = (int) paintText.measureText("10000.00");
        int textDataMargin = (int) getResources().getDimension(R.dimen.dp40);
        textDataLong = textDataLong + textDataMargin;
        setMeasuredDimension(textDataLong, textDataLong);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole ring inside the view bounds.
        RectF rect = new RectF(circleWidth / 2, circleWidth / 2, getWidth() - circleWidth / 2, getHeight() - circleWidth / 2);
        canvas.drawArc(rect, startAngle01, sweepAngle01, false, paint);
        // Restores the main text size, since the previous draw left the paint at the tip size.
        paintText.setTextSize(this.textSize);
        // The baseline sits at the centre, so the main text lies above the midpoint and the tip
        // sits textHeight below it.
        canvas.drawText(text, getWidth() / 2, getHeight() / 2, paintText);

        int textDataTipSize = (int) getResources().getDimension(R.dimen.dp15);
        paintText.setTextSize(textDataTipSize);
        canvas.drawText(textTip, getWidth() / 2, getHeight() / 2 + textHeight, paintText);
    }

    /**
     * Created on the constructing thread's looper, normally the main thread, so the sweep updates
     * and invalidate calls run there.
     */
    private Handler circleHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sweepAngle01 = sweepAngle01 + 1;
            invalidate();
        }
    };

    public void startCanvas() {
        // A second call resets the sweep, but any earlier loop keeps posting, so the sweep then
        // rises faster.
        sweepAngle01 = 0f;
        ThreadPoolFactory.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Steps 0 to 360 inclusive post 361 messages, ending at a sweep of 361 degrees, a
                // full ring.
                for (int step = 0; step <= 360; step++) {
                    try {
                        Thread.sleep(4);
                        circleHandler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
