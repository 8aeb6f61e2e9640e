/*
 * Flips a card between a front and a back layout with a rotation effect. Each flip first snapshots
 * both layouts into two ImageViews, then runs an "out" and an "in" AnimatorSet on those images
 * while the real layouts are hidden. When an animation ends, the images are hidden again and only
 * the layout for the new side is shown. The constructor loads a normal pair and a fast pair of
 * animator sets and attaches the shared listeners. flipCard and flipCardFast pick their targets
 * from mIsShowBack and toggle it, and the end listeners read that toggled value.
 */
package com.xm.sunxingzheapp.custom.myanimator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.xm.sunxingzheapp.R;

/**
 * 3D旋转动画页面效果
 */

public class Rotate3D {

    private View mFlCardFront;
    private View mFlCardBack;
    ImageView mIvCardFront;
    ImageView mIvCardBack;
    AnimatorSet mRightOutSetFast;
    AnimatorSet mLeftInSetFast;
    AnimatorSet mRightOutSet;
    AnimatorSet mLeftInSet;
    /**
     * Starts false, meaning the front layout is showing; each flip inverts it right after starting
     * its animations.
     */
    boolean mIsShowBack;

    /**
     * 3D旋转动画页面效果
     */
    public Rotate3D(Activity activity, View fl_card_front, View fl_card_back,
                    ImageView iv_card_front, ImageView iv_card_back) {

        mFlCardFront = fl_card_front;
        mFlCardBack = fl_card_back;
        mIvCardFront = iv_card_front;
        mIvCardBack = iv_card_back;

        // Distance scales with screen density so the perspective looks the same across screens; at
        // density 2.0 the camera distance is 32000.
        int distance = 16000;
        float scale = activity.getResources().getDisplayMetrics().density
                * distance;
        mIvCardFront.setCameraDistance(scale);
        mIvCardBack.setCameraDistance(scale);

        // The cast requires each animator resource to have a set as its root, otherwise loading
        // throws ClassCastException.
        mRightOutSetFast = (AnimatorSet) AnimatorInflater.loadAnimator(
                activity, R.animator.anim_out_fast);
        mLeftInSetFast = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                R.animator.anim_in_fast);

        mRightOutSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                R.animator.anim_out);
        mLeftInSet = (AnimatorSet) AnimatorInflater.loadAnimator(activity,
                R.animator.anim_in);

        // On start, the live layouts are swapped for their snapshot images so only the bitmaps
        // rotate.
        Animator.AnimatorListener leftListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mFlCardFront.setVisibility(View.INVISIBLE);
                mFlCardBack.setVisibility(View.INVISIBLE);

                mIvCardFront.setVisibility(View.VISIBLE);
                mIvCardBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mFlCardBack != null) {
                    mIvCardFront.setVisibility(View.INVISIBLE);
                    mIvCardBack.setVisibility(View.INVISIBLE);

                    // By the time this runs, the flip method has already toggled mIsShowBack, so
                    // true here means the back side was just flipped to.
                    if (mIsShowBack) {
                        mFlCardBack.setVisibility(View.VISIBLE);
                        mFlCardFront.setVisibility(View.INVISIBLE);
                    } else {
                        mFlCardFront.setVisibility(View.VISIBLE);
                        mFlCardBack.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

        };

        // The in-sets of both speeds share this listener, and the out-sets share an identical one
        // below, so whichever set ends last leaves the final visibility.
        mLeftInSet.addListener(leftListener);
        mLeftInSetFast.addListener(leftListener);

        Animator.AnimatorListener rightListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mFlCardFront.setVisibility(View.INVISIBLE);
                mFlCardBack.setVisibility(View.INVISIBLE);

                mIvCardFront.setVisibility(View.VISIBLE);
                mIvCardBack.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mFlCardBack != null) {
                    mIvCardFront.setVisibility(View.INVISIBLE);
                    mIvCardBack.setVisibility(View.INVISIBLE);

                    if (mIsShowBack) {
                        mFlCardBack.setVisibility(View.VISIBLE);
                        mFlCardFront.setVisibility(View.INVISIBLE);
                    } else {
                        mFlCardFront.setVisibility(View.VISIBLE);
                        mFlCardBack.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        };

        mRightOutSet.addListener(rightListener);
        mRightOutSetFast.addListener(rightListener);
    }

    /**
     * 翻转卡片布局
     */
    public void flipCard() {
        // Showing the front means the front image rotates out and the back image rotates in;
        // showing the back reverses the roles.
        if (!mIsShowBack) {
            mRightOutSet.setTarget(mIvCardFront);
            mLeftInSet.setTarget(mIvCardBack);
        } else {
            mRightOutSet.setTarget(mIvCardBack);
            mLeftInSet.setTarget(mIvCardFront);
        }

        //获取缓存图形
        mFlCardFront.setDrawingCacheEnabled(true);
        // Both layouts must already be laid out with a non-zero size, because the cache bitmap
        // goes straight into createBitmap. The cache is released when it is disabled, so the image
        // view gets the createBitmap result rather than the cache.
        Bitmap tBitmap = mFlCardFront.getDrawingCache();
        tBitmap = Bitmap.createBitmap(tBitmap);
        mFlCardFront.setDrawingCacheEnabled(false);
        mIvCardFront.setImageBitmap(tBitmap);

        mFlCardBack.setDrawingCacheEnabled(true);
        tBitmap = mFlCardBack.getDrawingCache();
        tBitmap = Bitmap.createBitmap(tBitmap);
        mFlCardBack.setDrawingCacheEnabled(false);
        mIvCardBack.setImageBitmap(tBitmap);

        mRightOutSet.start();
        mLeftInSet.start();
        // Toggled after start, so the end listeners see the side being flipped to and show that
        // layout.
        mIsShowBack = !mIsShowBack;
    }

    /**
     * 翻转卡片样式页面
     */
    public void flipCardFast() {
        // Same steps as flipCard, using the fast animator pair; both pairs share mIsShowBack, so
        // the two methods can be mixed freely.
        if (!mIsShowBack) {
            mRightOutSetFast.setTarget(mIvCardFront);
            mLeftInSetFast.setTarget(mIvCardBack);
        } else {
            mRightOutSetFast.setTarget(mIvCardBack);
            mLeftInSetFast.setTarget(mIvCardFront);
        }

        //获取缓存图形
        mFlCardFront.setDrawingCacheEnabled(true);
        Bitmap tBitmap = mFlCardFront.getDrawingCache();
        tBitmap = Bitmap.createBitmap(tBitmap);
        mFlCardFront.setDrawingCacheEnabled(false);
        mIvCardFront.setImageBitmap(tBitmap);

        mFlCardBack.setDrawingCacheEnabled(true);
        tBitmap = mFlCardBack.getDrawingCache();
        tBitmap = Bitmap.createBitmap(tBitmap);
        mFlCardBack.setDrawingCacheEnabled(false);
        mIvCardBack.setImageBitmap(tBitmap);

        mRightOutSetFast.start();
        mLeftInSetFast.start();
        mIsShowBack = !mIsShowBack;
    }
}
