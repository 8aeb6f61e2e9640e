/*
 * Draws an opaque white view with a transparent circular window at its centre. Each onDraw pass
 * reads the current view size and fills the canvas white. It then paints a circle with a CLEAR
 * transfer mode, which erases the pixels inside the circle. Both setCircleSize and a changed
 * layout ask for a redraw, so the window follows the new radius or size.
 */
package hf.liveness.detect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import hf.liveness.detect.util.LogUtils;

public class DetectOverlay extends View {
    private float radius = 318.0f;
    private float maxRadius = 1098f;
    private int screenWidth;
    private int screenHeight;
    private Paint paint;
    private PorterDuffXfermode xfermode;

    /**
     * The values are stored and postInvalidate schedules the redraw, so this may be called from a
     * thread other than the UI thread.
     */
    public void setCircleSize(int radius, int maxRadius) {
        this.radius = radius;
        this.maxRadius = maxRadius;

        postInvalidate();
    }

    public DetectOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetectOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    public DetectOverlay(Context context) {
        super(context, null, 0);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint();
        // The colour is fully transparent. Only the circle's shape matters, because CLEAR writes
        // zero to every pixel it covers, whatever the paint colour.
        paint.setARGB(0, 0, 0, 0);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    private void getCurViewSize() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        LogUtils.e("CameraSurfaceView", "shy jjjjjjj " + screenHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getCurViewSize();
        // Integer division happens before the float conversion: a 1081 px wide view gives x =
        // 540.0, not 540.5.
        float x = screenWidth / 2;
        float y = screenHeight / 2;

        LogUtils.d("CameraSurfaceView", "shy mScreenWidth = " + screenWidth + ", mScreenHeight = " + screenHeight + ", x = " + x + ", y = " + y + ", radius = " + radius);

        canvas.drawARGB(255, 255, 255, 255); // 填充不透明白色背景

        // Before the first layout the size is 0, so only the white fill is drawn. onLayout then
        // triggers another pass with the real size.
        if (screenHeight != 0) {
            paint.setXfermode(xfermode);
            // 画中间的圆形取景框
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            postInvalidate();
        }
    }
}
