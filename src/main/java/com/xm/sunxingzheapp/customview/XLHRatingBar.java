package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm.sunxingzheapp.R;

/**
 * 星级评分条
 * Five stars in a row; the first countSelected of them are red and the rest grey. While the bar
 * is enabled, a tap on star n selects n stars and tells the listener.
 */
public class XLHRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private ImageView[] stars = new ImageView[STAR_COUNT];
    private int countSelected;
    private OnRatingChangeListener onRatingChangeListener;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int divider = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int count = i + 1;
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                lp.leftMargin = divider;
            }
            star.setLayoutParams(lp);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled bar only shows its stars.
                    if (!isEnabled()) {
                        return;
                    }
                    countSelected = count;
                    refreshStars();
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onChange(countSelected, XLHRatingBar.this);
                    }
                }
            });
            stars[i] = star;
            addView(star);
        }
        refreshStars();
    }

    private void refreshStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            stars[i].setImageResource(i < countSelected ? R.mipmap.order_icon_star_red_26 : R.mipmap.order_icon_star_grey_26);
        }
    }

    public int getCountSelected() {
        return countSelected;
    }

    /**
     * Shows the given number of stars without telling the listener. Values outside 0 to 5 are
     * brought into that range.
     */
    public void setCountSelected(int countSelected) {
        this.countSelected = Math.max(0, Math.min(STAR_COUNT, countSelected));
        refreshStars();
    }

    /**
     * Like setCountSelected, and also makes the bar editable (true) or display-only (false).
     */
    public void setCountSelectedEnable(int countSelected, boolean enable) {
        setCountSelected(countSelected);
        setEnabled(enable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (ImageView star : stars) {
            star.setEnabled(enabled);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onChange(int countSelected, View v);
    }
}
