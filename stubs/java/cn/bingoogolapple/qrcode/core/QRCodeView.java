/*
 * Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (the BGAQRCode library's scanner view, not
 * served by any registry). A plain stand-in for a camera, with only the members the app calls: the
 * camera sees the image file named by the system property "app.camera". startCamera shows that
 * image as the preview, or reports onScanQRCodeOpenCameraError when no such file is there;
 * startSpot decodes one frame (the file as it is now) off the main thread and hands a found code's
 * text to Delegate.onScanQRCodeSuccess on the main thread; a frame with no code gives nothing.
 * The torch is a device: openFlashlight/closeFlashlight only switch its state.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final ImageView mPreview;
    private final ScanBoxView mScanBoxView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotAble;
    private boolean mFlashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** The image file the camera sees, or null when there is none. */
    private static File cameraImage() {
        String path = System.getProperty("app.camera");
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    /** The picture in the file, read as a stream the camera hands over; null when it cannot be read. */
    private static Bitmap picture(File image) {
        try (java.io.InputStream in = new java.io.FileInputStream(image)) {
            return BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public void startCamera() {
        if (mCameraOpen) {
            return;
        }
        File image = cameraImage();
        if (image == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraOpen = true;
        mPreview.setImageBitmap(picture(image));
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        mCameraOpen = false;
        mFlashlightOn = false;
        mPreview.setImageDrawable(null);
    }

    /** Opens the camera if needed and decodes the frame it sees now. */
    public void startSpot() {
        mSpotAble = true;
        startCamera();
        if (!mCameraOpen) {
            return;
        }
        final File image = cameraImage();
        if (image == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = picture(image);
                final String result = frame == null ? null : processBitmapData(frame);
                if (result == null || result.isEmpty()) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mSpotAble && mDelegate != null) {
                            mSpotAble = false;
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }, "QRCodeView-spot").start();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        mSpotAble = false;
        mScanBoxView.setVisibility(GONE);
    }

    public void openFlashlight() {
        mFlashlightOn = mCameraOpen;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes a code in one camera frame; returns its text, or null when the frame holds none. */
    protected abstract String processBitmapData(Bitmap bitmap);

    /** The scan frame drawn over the preview: a square outline in the middle. */
    private static class ScanBoxView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            canvas.drawRect(left, top, left + size, top + size, mPaint);
        }
    }
}
