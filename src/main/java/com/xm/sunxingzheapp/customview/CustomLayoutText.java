/*
 * Inflates view_customlayouttext into this RelativeLayout and fills its two text views from
 * R.styleable.customLayout. Only the two texts and text2's color are read; absent values keep the
 * layout's own. The setters change text2 later, and getTextView2 hands out the view itself.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

/**
 * 只有text 的 CustomLayout
 */
public class CustomLayoutText extends RelativeLayout {

    private TextView text1;
    private TextView text2;

    public CustomLayoutText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_customlayouttext, this, true);
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);

        // attribute indices within R.styleable.customLayout
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.customLayout);
        String str = (String) ta.getText(13);
        if (str != null) {
            text1.setText(str);
        }

        String str2 = (String) ta.getText(14);
        if (str2 != null) {
            text2.setText(str2);
        }

        // -1 is 0xFFFFFFFF, opaque white, used here as the "not set" marker; an explicit opaque
        // white is therefore ignored.
        int text2Color = ta.getColor(6,
                -1);
        if (text2Color != -1) {
            text2.setTextColor(text2Color);
        }
        ta.recycle();
    }

    public void setText2(String str2) {
        // A null string leaves text2 unchanged.
        if (text2 != null && str2 != null) {
            text2.setText(str2);
        }
    }

    public void setText2Color(String color) {
        try {
            // Color.parseColor accepts strings such as "#FF0000"; a malformed or null string
            // throws, and the empty catch leaves the color as it was.
            text2.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
        }
    }

    public TextView getTextView2() {
        return text2;
    }
}
