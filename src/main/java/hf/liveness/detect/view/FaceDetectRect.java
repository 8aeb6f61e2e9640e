/*
 * An overlay view that draws three things in order: an optional translucent grey mask rectangle,
 * the outline of each rectangle in faceRects, and a small red dot for each point in
 * landmarkPoints. The lists, maskRect and faceCount are package-visible fields with no setters.
 * Code in the same package fills them, and the view shows the new values only after it is
 * invalidated.
 */
package hf.liveness.detect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class FaceDetectRect extends View {

    ArrayList<RectF> faceRects = new ArrayList<>();
    ArrayList<Point> landmarkPoints = new ArrayList<>();
    Rect maskRect;
    int faceCount = 0;
    private Paint rectPaint;
    private int screenWidth;
    private int screenHeight;
    private Paint pointPaint;
    private Point center;
    private int pointRadius;

    private boolean drawn = false;

    private String tag;

    public FaceDetectRect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectRect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScreenSize(context);
        initPaints(context);
    }

    public FaceDetectRect(Context context) {

        super(context, null, 0);
        initScreenSize(context);
        initPaints(context);
    }

    public FaceDetectRect(Context context, String tag) {
        this(context, null, 0);
        this.tag = tag;
    }

    private void initScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        // The stored size is fixed at 800 x 1200. initPaints derives center and pointRadius from
        // it, so both constructors call this before initPaints.
        this.screenWidth = 800;
        this.screenHeight = 1200;
    }

    private void drawMask(Rect rect, Canvas canvas) {
        Paint paint = new Paint();
        // The leading 50 is the alpha byte of the ARGB colour, so the grey mask stays partly
        // see-through over whatever lies beneath it.
        paint.setColor(Color.parseColor("#509f9f9f"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
    }

    private void initPaints(Context context) {
        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);
        rectPaint.setColor(Color.parseColor("#ffffff"));
        rectPaint.setStrokeWidth(6);
        rectPaint.setStyle(Paint.Style.STROKE);
        // This second setColor replaces the white set above, so rectangles are stroked 6 px wide
        // in this later colour.
        rectPaint.setColor(Color.parseColor("#0099ff"));

        center = new Point(screenWidth / 2, screenHeight / 2);
        // With the fixed 800 px width this gives a center of (400, 600) and a pointRadius of 800 *
        // 0.1 = 80.
        pointRadius = (int) (screenWidth * 0.1);

        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#ff0000"));
        pointPaint.setStrokeWidth(10);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskRect != null)
            drawMask(maskRect, canvas);

        for (RectF rect : faceRects) {
            canvas.drawRect(rect, rectPaint);
        }
        if (!drawn || faceCount > 0) {
            drawn = true;
        }

        // Landmark dots have a fixed radius of 6 px. They are drawn last, so they sit above both
        // the mask and the rectangles.
        for (int i = 0; i < landmarkPoints.size(); i++)
            canvas.drawCircle(landmarkPoints.get(i).x, landmarkPoints.get(i).y, 6, pointPaint);
    }
}
