/*
 * Opens the device camera onto a SurfaceView once the surface exists. On the take-photo tap it
 * either captures a JPEG or, when the app.camera property is set, reads that file's bytes instead.
 * Both paths end in savePicture and then onCapture, which clears the isTaking guard and either
 * returns the path or shows a failure message. The camera is opened in surfaceCreated and released
 * in surfaceDestroyed, so it exists only while the preview surface does.
 */
package com.xm.sunxingzheapp.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm.sunxingzheapp.R;
import com.xm.sunxingzheapp.app.CodeConstant;
import com.xm.sunxingzheapp.base.BaseActivity;
import com.xm.sunxingzheapp.camera.OnCaptureCallback;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.tools.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 自定义相机
 * Takes one photo of a card and saves it as CodeConstant.PhotoPath. It answers RESULT_OK with the
 * file under "path"; backing out sets no result.
 * <p>
 * Where the system property app.camera names an image file (a machine with no camera), that file
 * is the picture the camera sees.
 */
public class CameraActivity extends BaseActivity implements OnCaptureCallback, SurfaceHolder.Callback {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    private Camera camera;
    /**
     * Set while a picture is being taken, so a second tap does not start another one.
     */
    private boolean isTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setMyTitle("拍照");
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // When app.camera names a file, no camera is opened. The camera field stays null, and the
        // tap handler reads the file instead.
        if (!TextUtils.isEmpty(System.getProperty("app.camera"))) {
            return;
        }
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            MyException.printStackTrace(e);
            // Releasing here drops a camera that opened but failed to start its preview. That
            // leaves the field null, so a later tap reports a failure instead of calling into it.
            releaseCamera();
            Tools.showMessage("打开相机失败");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * This does nothing when camera is already null, so both the failure path in surfaceCreated
     * and surfaceDestroyed can call it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @OnClick(R.id.tv_take_photo)
    public void onViewClicked() {
        if (isTaking) {
            return;
        }
        // The guard is cleared only in onCapture. Every branch below reaches it: the camera branch
        // later, from the picture callback, and the others at once.
        isTaking = true;
        String cameraFile = System.getProperty("app.camera");
        if (!TextUtils.isEmpty(cameraFile)) {
            // A null from readFile makes savePicture return false, so an unreadable file ends as a
            // failed capture.
            onCapture(savePicture(readFile(cameraFile)), CodeConstant.PhotoPath);
        } else if (camera != null) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    boolean saved = savePicture(data);
                    if (!saved) {
                        // takePicture stops the preview. It is restarted only on failure, because
                        // on success onCapture closes the screen.
                        camera.startPreview();
                    }
                    onCapture(saved, CodeConstant.PhotoPath);
                }
            });
        } else {
            // No camera could be opened, so the tap fails at once and clears the guard.
            onCapture(false, CodeConstant.PhotoPath);
        }
    }

    @Override
    public void onCapture(boolean isSuccess, String filePathName) {
        isTaking = false;
        if (isSuccess) {
            Intent data = new Intent();
            data.putExtra("path", filePathName);
            setResult(RESULT_OK, data);
            finish();
        } else {
            Tools.showMessage("拍照失败，请重试");
        }
    }

    /**
     * Returns the whole file as a byte array, or null if the file cannot be opened or read.
     */
    private byte[] readFile(String path) {
        InputStream in = null;
        try {
            File file = new File(path);
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for. Reads repeat until the array is
            // full or the stream ends.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return data;
        } catch (Exception e) {
            MyException.printStackTrace(e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Writes the JPEG bytes to CodeConstant.PhotoPath, replacing the last photo.
     */
    private boolean savePicture(byte[] data) {
        // Null or empty input writes nothing, so the file from an earlier photo stays as it was.
        if (data == null || data.length == 0) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(CodeConstant.PhotoPath);
            File dir = file.getParentFile();
            // The parent folder is created on first use, because FileOutputStream fails when the
            // folder is missing.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            return true;
        } catch (Exception e) {
            MyException.printStackTrace(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    MyException.printStackTrace(e);
                }
            }
        }
    }
}
