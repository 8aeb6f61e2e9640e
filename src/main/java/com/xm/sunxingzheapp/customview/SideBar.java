/*
 * Draws 26 letters in equal rows down the padded height and maps touches to them. onTouchEvent
 * turns the finger's y into a row index, stores it in selectedIndex and calls the callback. onDraw
 * reads selectedIndex to draw that letter blue and bold. Lifting or cancelling clears the index,
 * and the letter size follows the row height.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引
 * The letters A to Z stand one above the other in equal rows. Pressing or sliding over a letter
 * reports it once to the callback and highlights it until the finger lifts.
 */
public class SideBar extends View {
    /**
     * The row count in both onDraw and onTouchEvent comes from this array's length, so drawing and
     * hit-testing stay in step.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int TEXT_COLOR = 0xff666666;
    private static final int SELECTED_COLOR = 0xff2d8cf0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 while no letter is pressed.
     */
    private int selectedIndex = -1;
    private float maxTextSize;
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // It is in scaled pixels, so the cap follows the user's font size setting.
        maxTextSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room for rows, nothing is drawn.
        if (height <= 0) {
            return;
        }
        float itemHeight = (float) height / LETTERS.length;
        // The letters shrink when the bar is too short for the 12sp size.
        paint.setTextSize(Math.min(maxTextSize, itemHeight * 0.8f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // This is the middle of the padded width; with Align.CENTER set in the constructor, each
        // letter is centred on it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? SELECTED_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == selectedIndex);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // Subtracting the mean of ascent (negative) and descent puts the glyphs' vertical
            // middle on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A bar with no height does not take touches, so the touch goes back to the parent.
        if (height <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // This uses the same row split as onDraw. With a height of 520 the rows are 20px,
                // so y 75 below the top padding gives 75/520*26 = 3.75, which is index 3, "D".
                // Touches above or below the letters are clamped to A or Z.
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                if (index < 0) {
                    index = 0;
                } else if (index >= LETTERS.length) {
                    index = LETTERS.length - 1;
                }
                // A letter is reported only when the finger reaches a different one.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (callBack != null) {
                        callBack.onSelectStr(index, LETTERS[index]);
                    }
                }
                // Consuming DOWN keeps the MOVE and UP events of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the highlight does not call the callback; the last reported letter
                // stands.
                selectedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
