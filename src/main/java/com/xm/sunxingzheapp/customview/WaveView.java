/*
 * Draws a fixed rounded rectangle with a centered label. While running, it keeps spawning rings
 * that grow out from the rectangle and fade. start runs mCreateCircle, which calls newCircle and
 * reposts itself every mSpeed ms until stop clears mIsRunning. Each ring is a RectFactory stamped
 * with its creation time. onDraw turns each ring's age over mDuration, through mInterpolator, into
 * a size and an alpha, drops rings older than mDuration, and keeps redrawing every 10 ms while any
 * remain.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.xm.sunxingzheapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

	public static final int COLOR = 0XFFEC952F;
	private long mDuration = 3000;
	private boolean mIsRunning;
	private long mLastCreateTime;
	private int mSpeed = 1000;
	private Interpolator mInterpolator = new LinearInterpolator();
	private List<RectFactory> mCircleList = new ArrayList<RectFactory>();

	/**
	 * Reposts only while mIsRunning is set, so stop ends the chain at its next run; rings already
	 * added still finish fading.
	 */
	private Runnable mCreateCircle = new Runnable() {
		@Override
		public void run() {
			if (mIsRunning) {
				newCircle();
				postDelayed(this, mSpeed);
			}
		}
	};
	private Paint mPaint;
	private Paint mPaint_text;
	float yuanjiao;
	private float mMaxRadiush;
	private float mInitialRadiush;
	private float mMaxRadiusw;
	private float mInitialRadiusw;
	float texth;
	float textw;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the specs: the view is always exactly the size of the largest ring.
		setMeasuredDimension((int)mMaxRadiusw, (int)mMaxRadiush);
	}

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint_text = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint_text.setColor(Color.BLACK);
		mPaint_text.setStyle(Paint.Style.FILL);
		mPaint_text.setTextSize(getResources().getDimension(R.dimen.smallsize));
		yuanjiao = getResources().getDimension(R.dimen.dp10);
		mInitialRadiush = getResources().getDimension(R.dimen.dp20);
		mInitialRadiusw = getResources().getDimension(R.dimen.dp90);
		mMaxRadiush = mInitialRadiush + getResources().getDimension(R.dimen.dp20);
		mMaxRadiusw = mInitialRadiusw + getResources().getDimension(R.dimen.dp20);
		// ascent is negative, so this is the ascent's height minus the descent; adding half of it
		// to the center y in onDraw centers the glyphs vertically.
		texth = -(mPaint_text.ascent() + mPaint_text.descent());
		textw = mPaint_text.measureText("加入集团");
		setColor(COLOR);
		setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	public void setStyle(Paint.Style style) {
		mPaint.setStyle(style);
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}
	public void start() {
		if (!mIsRunning) {
			mIsRunning = true;
			mCreateCircle.run();
		}
	}
	public void stop() {
		mIsRunning = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		Iterator<RectFactory> iterator = mCircleList.iterator();

		while (iterator.hasNext()) {
			RectFactory circle = iterator.next();
			// Drawing only while the age is below mDuration keeps the interpolator input in [0,
			// 1). With mDuration 3000 and a linear interpolator, a ring 1500 ms old gets alpha 255
			// * 0.5 = 127 and a width halfway between mInitialRadiusw and mMaxRadiusw.
			if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
				mPaint.setAlpha(circle.getAlpha());
				Rect currentRect = circle.getCurrentRadius();
				float x1 = getWidth() / 2 - currentRect.width / 2;
				float y1 = getHeight() / 2 - currentRect.height / 2;
				float x2 = getWidth() / 2 + currentRect.width / 2;
				float y2 = getHeight() / 2 + currentRect.height / 2;
				RectF rect = new RectF(x1, y1, x2, y2);
				canvas.drawRoundRect(rect, yuanjiao, yuanjiao, mPaint);
			} else {
				iterator.remove();
			}
		}
		// COLOR's top byte is 0xFF, so this restores the full opacity that setAlpha lowered for
		// the rings before the base rectangle is drawn.
		setColor(COLOR);
		RectF rect = new RectF(getWidth() / 2 - mInitialRadiusw / 2, getHeight()
				/ 2 - mInitialRadiush / 2, getWidth() / 2 + mInitialRadiusw / 2,
				getHeight() / 2 + mInitialRadiush / 2);
		canvas.drawRoundRect(rect, yuanjiao, yuanjiao, mPaint);
		canvas.drawText("加入集团", getWidth() / 2 - textw / 2, getHeight() / 2
				+ texth / 2, mPaint_text);
		if (mCircleList.size() > 0) {
			// Once the list is empty, redrawing stops until newCircle invalidates again.
			postInvalidateDelayed(10);
		}
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setSpeed(int millisecond) {
		mSpeed = millisecond;
	}

	private void newCircle() {
		long currentTime = System.currentTimeMillis();
		// Allows at most one ring per mSpeed interval, even when two posting chains run after a
		// quick stop and start.
		if (currentTime - mLastCreateTime >= mSpeed) {
			RectFactory rect = new RectFactory();
			mCircleList.add(rect);
			invalidate();
			mLastCreateTime = currentTime;
		}
	}

	/**
	 * 动画集合的动画插值器,根据时间流逝的百分比来改变动画输出值,
	 * 
	 * @param interpolator
	 *            值改变的速度，是线性，还是一开始快然后慢，还是一开始慢然后加速
	 */
	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
		// A null interpolator falls back to linear, since every frame calls it.
		if (mInterpolator == null) {
			mInterpolator = new LinearInterpolator();
		}
	}

	/**
	 * Rings hold only their creation time; size and alpha read the current mDuration and
	 * mInterpolator on each call, so changing those also affects rings already on screen.
	 */
	private class RectFactory {
		private long mCreateTime;

		public RectFactory() {
			mCreateTime = System.currentTimeMillis();
		}

		public int getAlpha() {
			float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f
					/ mDuration;
			float colorAlpha = mInterpolator.getInterpolation(percent);
			return (int) (255 * (1.0f - colorAlpha));
		}

		public Rect getCurrentRadius() {
			float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f
					/ mDuration;
			float currentRadius = mInterpolator.getInterpolation(percent);
			float currentRadiusw = mInitialRadiusw + (mMaxRadiusw - mInitialRadiusw)
					* currentRadius;
			float currentRadiush = mInitialRadiush + (mMaxRadiush - mInitialRadiush)
					* currentRadius;
			return new Rect(currentRadiusw,currentRadiush);
		}
	}

	private class Rect {
		public Rect(float width, float height) {
			this.width = width;
			this.height = height;
		}

		private float width;
		private float height;
	}
}
