package com.xm.sunxingzheapp.tools;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Builds one text from pieces in different colours and sizes, then puts it on a TextView. Each
 * draw or add call appends a piece; clear() starts over.
 */
public class ManyFontTextView {

    private SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Appends plain text.
     */
    public ManyFontTextView addText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /**
     * Appends text in color.
     */
    public ManyFontTextView drawForegroundColor(String text, int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    /**
     * Appends text at size (dip when dip is true, otherwise pixels).
     */
    public ManyFontTextView drawAbsoluteSizeSpan(String text, int size, boolean dip) {
        return append(text, new AbsoluteSizeSpan(size, dip));
    }

    /**
     * Appends text at proportion times the view's text size, e.g. 0.25f for a quarter.
     */
    public ManyFontTextView drawRelativeSize(String text, float proportion) {
        return append(text, new RelativeSizeSpan(proportion));
    }

    private ManyFontTextView append(String text, Object span) {
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Shows the text built so far on textView. The builder keeps its text until clear().
     */
    public ManyFontTextView initTextView(TextView textView) {
        textView.setText(new SpannableStringBuilder(builder));
        return this;
    }

    /**
     * Empties the builder for the next text.
     */
    public ManyFontTextView clear() {
        builder = new SpannableStringBuilder();
        return this;
    }
}
