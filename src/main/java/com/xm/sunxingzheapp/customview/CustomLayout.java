/*
 * Inflates view_customlayout into this RelativeLayout, then styles its two text views, two image
 * views and the inner container rel from R.styleable.customLayout, read by index in the
 * two-argument constructor that XML inflation calls. An attribute that is absent leaves the
 * inflated layout's own value in place, with two exceptions: each image is hidden when it has no
 * drawable, and each side of the padding falls back to dp10. The public setters then change text,
 * colors and images at run time.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm.sunxingzheapp.R;

public class CustomLayout extends RelativeLayout {

    private ImageView img1;
    private ImageView img2;
    private TextView text1;
    private TextView text2;

    /**
     * Inflates nothing and binds no children, so img1, img2, text1 and text2 stay null; of the
     * methods below, only getText1Size checks for that.
     */
    public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views become children of this layout and the
        // returned view is this layout, so the findViewById calls search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_customlayout, this, true);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.customLayout);
        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);
        img1 = (ImageView) view.findViewById(R.id.customLayout_img1);
        img2 = (ImageView) view.findViewById(R.id.customLayout_img2);
        RelativeLayout rel = (RelativeLayout) view.findViewById(R.id.rel);
        // attribute indices within R.styleable.customLayout
        int bground = ta.getColor(16, 0xffffff);
        // 0xffffff is white with zero alpha and serves as the "not set" marker; only a different
        // color replaces rel's background, so an attribute set to exactly that value counts as
        // absent.
        if (bground != 0xffffff) {
            rel.setBackgroundColor(bground);
        }

        int text1Color = ta.getColor(5,
                0xffffff);
        // getDimension already returns pixels, which is why the size is applied with
        // COMPLEX_UNIT_PX; the default unit would scale it a second time. A result of 0 means
        // absent, and the layout's size is kept.
        float text1Size = ta.getDimension(7, 0);
        String str = (String) ta.getText(13);
        if (str != null) {
            text1.setText(str);
        }
        if (text1Size != 0) {
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text1Size);
        }
        if (text1Color != 0xffffff) {
            text1.setTextColor(text1Color);
        }

        String str2 = (String) ta.getText(14);
        if (str2 != null) {
            text2.setText(str2);
        }
        int text2Color = ta.getColor(6,
                0xffffff);
        float text2Size = ta.getDimension(8, 0);
        if (text2Size != 0) {
            text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text2Size);
        }
        if (text2Color != 0xffffff) {
            text2.setTextColor(text2Color);
        }

        // Each image is shown only when its drawable is given; otherwise GONE removes it from the
        // layout, so it takes no space.
        Drawable img1Res = ta.getDrawable(17);
        if (img1Res != null) {
            img1.setVisibility(View.VISIBLE);
            img1.setImageDrawable(img1Res);
        } else {
            img1.setVisibility(View.GONE);
        }
        Drawable img2Res = ta.getDrawable(18);
        if (img2Res != null) {
            img2.setVisibility(View.VISIBLE);
            img2.setImageDrawable(img2Res);
        } else {
            img2.setVisibility(View.GONE);
        }
        Drawable text2Bground = ta.getDrawable(15);
        if (text2Bground != null) {
            text2.setBackground(text2Bground);
        }

        // Indices 11, 9, 12 and 10 give left, top, right and bottom. The int cast truncates, so
        // 27.5 px becomes 27.
        int paddingLeft = (int) ta.getDimension(11, getResources().getDimension(R.dimen.dp10));
        int paddingTop = (int) ta.getDimension(9, getResources().getDimension(R.dimen.dp10));
        int paddingRight = (int) ta.getDimension(12, getResources().getDimension(R.dimen.dp10));
        int paddingBottom = (int) ta.getDimension(10, getResources().getDimension(R.dimen.dp10));
        rel.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Recycling releases the TypedArray, so it must come after the last read.
        ta.recycle();
    }

    /**
     * Sets VISIBLE as well, because the constructor may have hidden img1 for lack of a drawable.
     */
    public void setImg1(int resId) {
        img1.setVisibility(View.VISIBLE);
        img1.setImageResource(resId);
    }

    public void setImg1Gone() {
        img1.setVisibility(View.GONE);
    }

    public void setImg2Gone() {
        img2.setVisibility(View.GONE);
    }

    /**
     * Null or empty text is ignored, so this cannot clear text1, and the current text stays.
     */
    public void setText1(CharSequence text) {
        if (text != null && !"".equals(text)) {
            text1.setText(text);
        }
    }

    /**
     * Returns pixels, or 0 when text1 was never bound.
     */
    public float getText1Size() {
        if (text1 != null) {
            return text1.getTextSize();
        }
        return 0;
    }

    public void setText2(CharSequence text) {
        if (text != null && !"".equals(text)) {
            text2.setText(text);
        }
    }

    public void setText2Color(int color) {
        text2.setTextColor(color);
    }

    /**
     * 设置 text2 drawable左
     */
    public void setImg2DrawableLeft(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the bounds may be empty and nothing shows. The nulls clear
        // any top, right or bottom drawable text2 had.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        text2.setCompoundDrawables(drawable, null, null, null);
    }
}
