/*
 * Owns an android.hardware.Camera and ties its life to this view's surface. surfaceCreated opens
 * and configures the camera and binds the preview to the holder. surfaceChanged then starts the
 * preview, and surfaceDestroyed detaches the callback, stops the preview and releases the camera.
 * The frame callback is attached only at creation, so it must be set with setPreviewCallback
 * before the surface exists. The camera id and display rotation come from the HFLivenessSDK
 * singleton, and a failed open is reported through CustomToast.
 */
package hf.liveness.detect.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.util.LogUtils;

import java.io.IOException;
import java.util.List;

public class FaceDetectSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {
    private Context context;
    private SurfaceHolder holder;
    /**
     * This field is public, and it is set to null whenever the camera is released, so outside code
     * has to check it for null before each use.
     */
    public Camera camera;
    public Camera.PreviewCallback previewCallback;

    public FaceDetectSurfaceView(Context context) {
        this(context, null);
    }

    public FaceDetectSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceDetectSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHolder();
    }

    private void initHolder() {
        //初始化holder
        holder = getHolder();
        //给holder添加callback
        holder.addCallback(this);
        //设置surface类型
        holder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void configureCamera(Camera camera, int width, int height) {
        LogUtils.i("CameraSurfaceView", "setCameraParams width="+width + " height="+height);

        Camera.Parameters params = this.camera.getParameters();

        //设置预览大小
        params.setPreviewSize(width, height);

        //设置自动聚焦模式
        List<String> focusModes = params.getSupportedFocusModes();
        //聚焦
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // Continuous-picture focus is set only when the camera lists it as supported, because
            // an unsupported mode would make setParameters throw.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        //显示的旋转角度
        this.camera.setDisplayOrientation(HFLivenessSDK.getInstance().getPreRotate());

        //参数角度，人脸旋转角度
        params.setRotation(270);

        // Changes to params apply only when they are written back here. setRotation affects
        // captured pictures, while preview rotation comes from the separate setDisplayOrientation
        // call above.
        this.camera.setParameters(params);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success){
            LogUtils.i("CameraSurfaceView", "onAutoFocus success=" + success);
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    //holder的回调

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LogUtils.i("CameraSurfaceView", "surfaceChanged");
        if (camera != null) {
            // The preview starts here rather than in surfaceCreated, once the surface has its
            // format and size.
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i("CameraSurfaceView", "surfaceCreated");
        if (camera == null){
            try {
                camera = Camera.open(HFLivenessSDK.getInstance().getCameraId());

                configureCamera(camera, 640, 480);

                //设置回调
                if (previewCallback!=null){
                    camera.setPreviewCallback(previewCallback);
                }
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
                if (camera != null) {
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                }
                CustomToast.showToast(context, "相机初始化失败: " + e.getMessage(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i("CameraSurfaceView", "surfaceDestroyed");
        if (camera == null) {
            return;
        }
        // The callback is cleared before stopPreview and release, so no further frames reach it.
        // camera is then set to null so that a new surface opens the camera again.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }
}
