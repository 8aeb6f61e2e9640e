/*
 * Runs face detection on camera preview frames and hands the results to a Handler. processFrame
 * shrinks a 640x480 NV21 frame into a reusable 320x240 BGR buffer, using the SDK's current picture
 * rotation. It then runs the shared FaceDet instance on that buffer and posts a FrameResult with
 * what code 7. run is empty, so all work happens on whichever thread calls processFrame, and
 * frames that arrive while one is in progress are dropped.
 */
package hf.liveness.detect.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evvemex.dlib.FaceDet;
import com.evvemex.dlib.VisionDetRet;

import hf.liveness.detect.HFLivenessSDK;

import java.util.List;

public class ImageDetectThread extends Thread {

    private static String tag = "ImageDetectThread";
    Handler handler;
    Camera.Size previewSize;
    FaceDet faceDet;
    /**
     * Reused for every frame; each posted result gets its own copy because the next frame
     * overwrites this buffer.
     */
    private byte[] rgbBuffer;
    /**
     * Set while a frame is being converted and detected, so later frames return at once instead of
     * queuing.
     */
    private boolean processing = false;
    public boolean ready = false;
    BitmapFactory.Options decodeOptions;
    private int screenWidth, screenHeight;

    private int jpegQuality = 100;
    private int compressQuality = 75;

    public ImageDetectThread(Context context, Handler handler, Camera.Size previewSize) {
        // BGR buffer for a 320x240 frame
        rgbBuffer = FaceDet.getByteBuffer(320 * 240 * 3);
        decodeOptions = new BitmapFactory.Options();
        ready = true;
        this.handler = handler;
        faceDet = FaceDet.instance();
        this.previewSize = previewSize;
        decodeOptions.inSampleSize = 2;
        readScreenSize(context);
    }

    @Override
    public void run() {
        //nothing
    }
    /**
     * 镜像Bitmap
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors the image left to right, and createBitmap returns a new
        // bitmap of the same size with the flip applied.
        matrix.setScale(-1, 1); //镜像水平翻转
        Bitmap smallBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        return smallBmp;
    }

    @SuppressLint("NewApi")
    private void readScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics reports the full display size, including areas taken by system bars.
        display.getRealMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }


    // Latest frame data
    public void processFrame(byte[] data) {
        // The busy check sits outside the lock, so a concurrent caller skips its frame rather than
        // blocking on synchronized.
        if (processing) {
            return;
        }
        processing = true;
        synchronized (this) {
            // A null frame clears the busy flag so the next frame is still processed.
            if( data == null ) {
                processing = false;
                return;
            }

            long time1 = System.currentTimeMillis();
            FaceDet.CompressNV21ToBGR(
                    data,
                    640, 480,
                    rgbBuffer,
                    320, 240,
                    HFLivenessSDK.getInstance().getPicRotate(), true);
            long time2=System.currentTimeMillis();
            LogUtils.e(tag, "压缩图片耗费时间: "+(time2-time1)+"ms");
            long time3=System.currentTimeMillis();
            List<VisionDetRet> faces = faceDet.detect(rgbBuffer, 240, 320);
            long time4=System.currentTimeMillis();
            LogUtils.e(tag, "人脸检测耗费时间: "+(time4-time3)+"ms");

            FrameResult frameResult = new FrameResult();
            frameResult.faces = faces;
            frameResult.nv21Data = data;
            // The copy decouples the result from rgbBuffer; the NV21 array, by contrast, is stored
            // without copying.
            frameResult.rgbData = FaceDet.getByteBuffer(rgbBuffer.length);
            System.arraycopy(rgbBuffer, 0, frameResult.rgbData, 0, rgbBuffer.length);
            // Receivers tell this message apart by what code 7 and read the FrameResult from obj.
            Message message = handler.obtainMessage(7, frameResult);
            handler.sendMessage(message);

            processing = false;
        }
    }


    /**
     * Carries one frame's detections together with its raw NV21 data and its own BGR copy to the
     * Handler's thread.
     */
    public static class FrameResult {
        public List<VisionDetRet> faces;
        public byte[] nv21Data;
        public byte[] rgbData;
    }
}
