/*
 * Draws a fixed-size ring whose stroke color can fade over five seconds. onDraw strokes a full
 * circle in the current color field, and startAnimator1 rewrites that field on every frame and
 * asks for a redraw.
 */
package com.xm.sunxingzheapp.customview;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.xm.sunxingzheapp.R;

public class DrawCanvas extends View {
    float startAngle01 = 0;
    float sweepAngle01 = 360;
    Paint paint = new Paint();
    int color ;
    int circleWith ;
    public DrawCanvas(Context context, AttributeSet attrs) {
        super(context,attrs);
        paint.setStyle(Paint.Style.STROKE);
        circleWith = (int) getResources().getDimension(R.dimen.dp10);
        paint.setStrokeWidth(circleWith);
        color = ContextCompat.getColor(context,R.color.startcolor);
    }
      @Override
      protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
          // Parent constraints are ignored: both sides are set to the dp71 dimension, so layout
          // params cannot resize the ring.
          int with = (int) getResources().getDimension(R.dimen.dp71);
          int height = (int) getResources().getDimension(R.dimen.dp71);
          setMeasuredDimension(with,height);

      }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        // Insets the oval by half the stroke width so the centered stroke stays inside the view;
        // with a 20 px stroke on a 142 px view, the oval spans 10 to 132.
        RectF rect = new RectF(circleWith/2,circleWith/2,getWidth()-circleWith/2,getHeight()-circleWith/2);
        canvas.drawArc(rect,startAngle01,sweepAngle01,false,paint);

    }

    public void startAnimator1( ) {
        Integer colorFrom = ContextCompat.getColor(getContext(), R.color.endcolor);
        Integer colorTo = ContextCompat.getColor(getContext(), R.color.startcolor);
        // Interpolates by ARGB channels from endcolor to startcolor; each update stores the color
        // in the field that onDraw reads and calls invalidate.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                color = (int) animator.getAnimatedValue();
                invalidate();

            }

        });
        colorAnimation.setDuration(5000);
        colorAnimation.start();
    }
}
