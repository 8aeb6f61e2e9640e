/*
 * Stand-in for the wheel of the Android-PickerView library (com.bigkoo.pickerview.lib.WheelView,
 * not served by any registry), kept to what OptionsPickerView and TimePickerView need: a column of
 * rows, the chosen one in the middle between two divider lines; dragging moves it row by row, a
 * tap on a row above or below picks that row, and each change of the chosen row is reported.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

class WheelView extends View {

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ROWS = 5;

    private List<String> items = new ArrayList<>();
    private int currentItem;
    private String label = "";
    private boolean centerLabelOnly;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private float lineSpacingMultiplier = 1.6f;
    private float scrollOffset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;
    private OnItemSelectedListener listener;

    WheelView(Context context, int contentTextSizeSp, float lineSpacingMultiplier, int textColorCenter, int dividerColor) {
        super(context);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSizeSp, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textPx);
        centerPaint.setColor(textColorCenter);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setTextSize(textPx);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        // The spacing is only raised to at least 1 here, while the library also caps it at 4.
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        currentItem = Math.max(0, Math.min(currentItem, this.items.size() - 1));
        updateDescription();
        requestLayout();
        invalidate();
    }

    /** The text shown after every row, e.g. "年" on the year wheel. */
    void setLabel(String label) {
        this.label = label == null ? "" : label;
        updateDescription();
        invalidate();
    }

    /** With true the label is drawn on the middle row only, otherwise on every row. */
    void setCenterLabelOnly(boolean centerLabelOnly) {
        this.centerLabelOnly = centerLabelOnly;
        invalidate();
    }

    void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    int getCurrentItem() {
        return currentItem;
    }

    /** Moves the middle row to index (kept inside the list) and reports it when it changed. */
    void setCurrentItem(int index) {
        int clamped = Math.max(0, Math.min(index, items.size() - 1));
        boolean changed = clamped != currentItem;
        currentItem = clamped;
        scrollOffset = 0;
        updateDescription();
        invalidate();
        // The library's wheel reports nothing when the app sets the row, while this stub reports
        // every change, so listeners run during setup too (TimePickerView refills its days from
        // here).
        if (changed && listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    private void updateDescription() {
        setContentDescription(items.isEmpty() ? "" : items.get(currentItem) + label);
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // where the host measures no text, a row is as tall as the text size
        float text = fm.descent - fm.ascent;
        return (text > 0 ? text : centerPaint.getTextSize()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + row * itemHeight + scrollOffset;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            String text = !centerLabelOnly || center ? items.get(index) + label : items.get(index);
            canvas.drawText(text, centerX, y + baselineShift, center ? centerPaint : outPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float itemHeight = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows dragged past the middle change the chosen row at once.
                while (scrollOffset > itemHeight / 2f && currentItem > 0) {
                    scrollOffset -= itemHeight;
                    // Each row passed while dragging is reported at once in this stub, which has
                    // no fling; the library's wheel keeps scrolling after a fling and reports the
                    // chosen row once, after it settles.
                    moveBy(-1);
                }
                while (scrollOffset < -itemHeight / 2f && currentItem < items.size() - 1) {
                    scrollOffset += itemHeight;
                    moveBy(1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    setCurrentItem(currentItem + rows);
                } else {
                    scrollOffset = 0;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int rows) {
        currentItem += rows;
        updateDescription();
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }

    static int defaultDividerColor() {
        return Color.parseColor("#d5d5d5");
    }
}
