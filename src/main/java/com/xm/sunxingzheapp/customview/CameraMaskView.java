/*
 * Draws a camera overlay: a translucent band around a centred 250×350 dp frame, corner marks and
 * edge lines outlining the frame, and two labels rotated 90 degrees. The frame size and the screen
 * size come from the constructor, and onDraw centres the frame on the screen size rather than on
 * the view's own size. The labels, by contrast, are placed by getWidth and getHeight. getMaskWidth
 * and getMaskHeight report the frame enlarged by 20 dp when that still fits the screen.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.tools.Log;
import com.xm.sunxingzheapp.tools.ScreenUtils;
import com.xm.sunxingzheapp.tools.Tools;

/**
 * 自定义透明相机遮罩区域视图的view
 */
public class CameraMaskView extends View {
    private static final String TAG = CameraMaskView.class.getSimpleName();
    private Paint linePaint;
    private Paint rectPaint;
    private int length;
    /**
     * 可设置的裁切框的像素宽度 单位px
     */
    private int maskWidth;
    /**
     * 可设置的裁切框的像素高度 单位px
     */
    private int maskHeight;

    private int width;
    private int height;

    private Context context;

    /**
     * The layout constructor ignores attrs and builds the same defaults as the one-argument
     * constructor.
     */
    public CameraMaskView(Context context, @Nullable AttributeSet attrs) {
        this(context);
    }

    /**
     * 获取矩形区域的实际宽度
     */
    public int getMaskWidth() {
        // At density 2, a 500 px frame plus 40 px gives 540, which is under a 1080 px screen, so
        // 540 is returned; if the sum reaches the screen width, the bare 500 is returned.
        return maskWidth + Tools.dp2px(20) < width ? maskWidth + Tools.dp2px(20) : maskWidth;
    }

    /**
     * 获取矩形区域的实际高度
     */
    public int getMaskHeight() {
        return maskHeight + Tools.dp2px(20) < height ? maskHeight + Tools.dp2px(20) : maskHeight;
    }

    public CameraMaskView(Context context) {
        super(context);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Tools.dp2px(1f));//设置paint的粗细
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#33FFFFFF"));
        rectPaint.setStyle(Paint.Style.FILL);
        length = Tools.dp2px(15);//线条长度单位
        maskWidth = Tools.dp2px(250);
        maskHeight = Tools.dp2px(350);
        width = ScreenUtils.getScreenWidth(context);
        height = ScreenUtils.getScreenHeight(context);
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn, not even super.onDraw, when both frame sizes are zero or when either
        // one equals the screen size.
        if (!(maskHeight == 0 && maskWidth == 0) && maskHeight != height && maskWidth != width) {

            // With a 1920 px screen and a 700 px frame, h = 610; abs keeps the offset non-negative
            // when the frame is larger than the screen.
            int h = Math.abs((height - maskHeight) / 2); //低于屏幕顶部的高度
            int w = Math.abs((width - maskWidth) / 2);   //底于屏幕左边宽度


            Log.d(TAG, "width==" + width);
            Log.d(TAG, "height==" + height);
            Log.d(TAG, "maskWidth==" + maskWidth);
            Log.d(TAG, "maskHeight==" + maskHeight);
            Log.d(TAG, "w==" + w);
            Log.d(TAG, "h==" + h);
            Log.d(TAG, "length==" + length);

            //绘制四周的遮罩区域
            canvas.drawRect(0, 0, width, h, rectPaint);
            // After the full-width top band, this fills the right strip between the top and bottom
            // bands; the bottom band and left strip complete the frame without overlapping.
            canvas.drawRect(width - w, h, width, height - h, rectPaint);
            canvas.drawRect(0, height - h, width, height, rectPaint);
            canvas.drawRect(0, h, w, h + maskHeight, rectPaint);

            // length is 15 dp from the constructor, so this plain yellow outline is used only if
            // length is zero.
            if (length == 0) {
                linePaint.setColor(Color.YELLOW);
                canvas.drawRect(w, h, w + maskWidth, h + maskHeight, linePaint);
            } else {
                //两条直线组成直角函数
                int color = ContextCompat.getColor(context, R.color.orange_text_color);
                // Each corner gets two orange strokes, each length pixels long, running from the
                // corner along its two edges.
                linePaint.setColor(color);
                //左上角的直角线
                canvas.drawLine(w, h, w + length, h, linePaint);
                canvas.drawLine(w, h, w, h + length, linePaint);
                //左下角的直角线
                canvas.drawLine(w, h + maskHeight, w + length, h + maskHeight, linePaint);
                canvas.drawLine(w, h + maskHeight, w, h + maskHeight - length, linePaint);
                //右上角的直角线
                canvas.drawLine(w + maskWidth, h, w + maskWidth - length, h, linePaint);
                canvas.drawLine(w + maskWidth, h, w + maskWidth, h + length, linePaint);
                //右下角的直角线
                canvas.drawLine(w + maskWidth, h + maskHeight, w + maskWidth - length, h + maskHeight, linePaint);
                canvas.drawLine(w + maskWidth, h + maskHeight, w + maskWidth, h + maskHeight - length, linePaint);

                // White lines cover the parts of each edge between the orange corner marks,
                // closing the outline.
                linePaint.setColor(Color.WHITE);
                //上下两条直线
                canvas.drawLine(w + length, h, w + maskWidth - length, h, linePaint);
                canvas.drawLine(w + length, h + maskHeight, w + maskWidth - length, h + maskHeight, linePaint);
                //左右两条直线
                canvas.drawLine(w, h + length, w, h + maskHeight - length, linePaint);
                canvas.drawLine(w + maskWidth, h + length, w + maskWidth, h + maskHeight - length, linePaint);
            }
            // The dp15 dimension doubles as the label text size.
            float marginTop = getResources().getDimension(R.dimen.dp15);
            final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(marginTop);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // The labels sit vertically centred, one 25 dp in from the right edge and one 25 dp
            // from the left, each rotated 90 degrees about its own anchor.
            drawText(canvas, "信息认证", (getWidth() - getResources().getDimension(R.dimen.dp25)), getHeight() / 2, textPaint, 90);
            drawText(canvas, "请将证件正面置于此区域", (getResources().getDimension(R.dimen.dp25)), getHeight() / 2, textPaint, 90);
            super.onDraw(canvas);
        }
    }

    // 绘制文字
    void drawText(Canvas canvas, String text, float x, float y, Paint paint,
                  float angle) {
        // Rotates about the text anchor and then rotates back, so later drawing on the canvas is
        // unaffected; an angle of 0 skips both rotations.
        if (angle != 0) {
            // 旋转坐标系
            canvas.rotate(angle, x, y);
        }
        // 绘制要旋转的文字
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            // 坐标系旋转回去
            canvas.rotate(-angle, x, y);
        }
    }

}
