/*
 * Draws an icon followed by a row of short vertical bars, colored up to the percentage in ioc and
 * grey after that. onMeasure sizes the view to hold the icon and every bar, and setIOC swaps the
 * icon and fill color by threshold before redrawing.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.Tools;

public class IOCView extends View {
    int maxSize;
    int space;
    int rectWith;
    int padY;
    int ioc =40;
    Bitmap bitmap;
    Paint mPaint;
    int  color;
    Context context;
    public IOCView(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        this.context =context;
        // Attributes are read by their position in R.styleable.IOCView: bar width, half-height,
        // spacing and bar count, with defaults Tools.dp2px(2), Tools.dp2px(5), Tools.dp2px(2) and
        // 10.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IOCView, 0, 0);
        rectWith = ta.getDimensionPixelOffset(0,Tools.dp2px(2));
        padY = ta.getDimensionPixelOffset(1,Tools.dp2px(5));
        space = ta.getDimensionPixelOffset(2,Tools.dp2px(2));
        maxSize =ta.getInt(3,10);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.com_icon_elect_blue_10);
        mPaint = new Paint();
        color = Color.RED;
        mPaint.setColor(color);
        mPaint.setStrokeWidth(rectWith);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        return bitmap.getHeight();
    }

    private int measureWidth(int measureSpec) {

        // Gives one space and one bar width per bar, plus one extra bar width for the last bar's
        // stroke. For example, a 30 px icon, 4 px space, 4 px bars and 10 bars give 30+40+40+4 =
        // 114, and the last bar sits at x = 110.
        return space*maxSize+rectWith*maxSize+bitmap.getWidth()+rectWith;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap,new Matrix(),new Paint());
        // Number of colored bars, truncated by integer division: ioc 40 with 10 bars gives 4, and
        // ioc 35 gives 3.
        int lenth = ioc*maxSize/100;
        int startX =bitmap.getWidth();
        for(int i=0;i<maxSize;i++){
            startX = startX+space+rectWith;
            if(i<lenth){
               mPaint.setColor(color);
            }else{
            mPaint.setColor(0xffd2d2d2);
            }
            // Each bar is a vertical line centered on the view's middle, reaching padY above and
            // below it.
            canvas.drawLine(startX,getHeight()/2-padY,startX,getHeight()/2+padY,mPaint);
        }
    }

    public void setIOC(int ioc){
        this.ioc =ioc;
        // Values below 30 and above 70 get their own icon and color; 30 to 70 inclusive fall to
        // the last branch.
        if(ioc<30){
            color = 0xffe83828;
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.com_icon_elect_red_10);
        }else if(ioc>70) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.com_icon_elect_green_10);
            color = 0xff31e580;
        }else{
            color = 0xff0b88d8;
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.com_icon_elect_blue_10);
        }
        invalidate();
    }
}
