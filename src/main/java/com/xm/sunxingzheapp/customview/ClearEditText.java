package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.xm.sunxingzheapp.R;

import java.util.ArrayList;

/**
 * 带清除按钮的输入框
 * The clear icon sits at the right end and shows only while the field has focus and holds text;
 * a tap on it empties the field. A drawableRight given in the layout is used as the icon.
 * By default (setMoren(true)) the field takes only printable ASCII, as phone numbers, codes,
 * passwords and card numbers need; setMoren(false) lets any text in, for names.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable mClearDrawable;
    private boolean hasFocus;
    /**
     * Drops every character outside printable ASCII (space to '~').
     */
    private final InputFilter asciiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c < ' ' || c > '~') {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            // null keeps the source as it is.
            return sb == null ? null : sb;
        }
    };

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.bar_icon_close_20);
        }
        // A drawable without its own size is drawn as a square as high as the text.
        int width = mClearDrawable.getIntrinsicWidth();
        int height = mClearDrawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            width = height = (int) getTextSize();
        }
        mClearDrawable.setBounds(0, 0, width, height);
        setClearIconVisible(false);
        setMoren(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        this.hasFocus = focused;
        if (focused) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * A tap that ends on the icon, between the right padding and the icon's left edge, clears the
     * text.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * true restricts the field to printable ASCII, false lifts it. Filters from the layout, such
     * as maxLength, are kept.
     */
    public void setMoren(boolean moren) {
        InputFilter[] old = getFilters();
        ArrayList<InputFilter> filters = new ArrayList<>();
        for (InputFilter f : old) {
            if (f != asciiFilter) {
                filters.add(f);
            }
        }
        if (moren) {
            filters.add(asciiFilter);
        }
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
