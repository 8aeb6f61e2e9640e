/*
 * Shows five star images as a rating, with stars 1 to score drawn red and the rest grey. Clicking
 * a star sets the score to that star's position. The bar starts at 4.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm.sunxingzheapp.R;

/**
 * 星级评价
 */

public class CustomRatingBar extends LinearLayout {

    /**
     * Ordered left to right; index i is star i+1, which setRatingBar depends on.
     */
    ImageView[] img = new ImageView[5];
    /**
     * Starts at 0, so the first setRatingBar(4) differs from it and draws the stars.
     */
    int score;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_customratingbar, this, true);
        img[0] = (ImageView) view.findViewById(R.id.one);
        img[1] = (ImageView) view.findViewById(R.id.two);
        img[2] = (ImageView) view.findViewById(R.id.three);
        img[3] = (ImageView) view.findViewById(R.id.four);
        img[4] = (ImageView) view.findViewById(R.id.five);

        initEvent();
    }

    private void initEvent() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps each star's id to its 1-based position.
                switch (v.getId()) {
                    case R.id.one:
                        setRatingBar(1);
                        break;
                    case R.id.two:
                        setRatingBar(2);
                        break;
                    case R.id.three:
                        setRatingBar(3);
                        break;
                    case R.id.four:
                        setRatingBar(4);
                        break;
                    case R.id.five:
                        setRatingBar(5);
                        break;
                }
            }
        };
        img[0].setOnClickListener(onClickListener);
        img[1].setOnClickListener(onClickListener);
        img[2].setOnClickListener(onClickListener);
        img[3].setOnClickListener(onClickListener);
        img[4].setOnClickListener(onClickListener);

        setRatingBar(4);
    }

    /**
     * Does nothing when score is unchanged. For score 3, indices 0 to 2 turn red and 3 to 4 grey;
     * a score above 5 turns all red, and 0 or below turns all grey.
     */
    public void setRatingBar(int score) {
        if (this.score != score) {
            this.score = score;
            for (int i = 0, size = img.length; i < size; i++) {
                if (i < score) {
                    img[i].setImageResource(R.mipmap.order_icon_star_red_26);
                } else {
                    img[i].setImageResource(R.mipmap.order_icon_star_grey_26);
                }
            }
        }
    }
}
