/*
 * Public entry points of the liveness SDK: each first asks AuthManager.isAuthValid whether the
 * stored authorization covers the current time. alive and auth fall back to server authorization
 * when that check fails. identityAuth, identityAuthNew and faceImageCompareAuth instead report
 * "100" with a null Bundle. Camera id and rotations live in static fields, so every caller sees
 * the same values.
 */
package hf.liveness.detect;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import hf.liveness.detect.data.ErrorMsg;

public class HFLivenessSDK {

    private static final String TAG = HFLivenessSDK.class.getSimpleName();

    /**
     * Result key names for callers; this class defines them but does not use them itself.
     */
    public static final String Constant_result_error_code = "result_error_code";
    public static final String Constant_result_error_msg = "result_error_msg";
    public static final String Constant_result_alive = "result_alive";
    public static final String Constant_result_alive_img_path = "result_alive_img_path";


    private static HFLivenessSDK mInstance = new HFLivenessSDK();

    private HFLivenessSDK() {

    }

    public static synchronized HFLivenessSDK getInstance() {
        return mInstance;
    }

    /**
     * Defaults to the front camera, with preview rotation 90 and picture rotation 270; the setters
     * change these static values for all callers.
     */
    private static int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private static int mPreRotate = 90;
    private static int mPicRotate = 270;

    /**
     * With a valid stored window it calls onAuthSuccess and starts detection; otherwise
     * authAndDetect runs the network request on the calling thread, unlike auth, which starts a
     * new thread.
     */
    public void alive(Activity activity, String signInfo, int requestCode, LivenessAuthListener livenessAuthListener) {

        if (AuthManager.getInstance().isAuthValid(activity)) {
            if (livenessAuthListener != null) {
                livenessAuthListener.onAuthSuccess();
            }
            // Here detection starts even when the listener is null, unlike inside authAndDetect.
            AuthManager.getInstance().startFaceDetect(activity, requestCode);
        } else {
            AuthManager.getInstance().authAndDetect(activity, signInfo, requestCode, livenessAuthListener);
        }
    }


    public boolean hasAgreementProtocol() {
        return false;
    }

    public void setCameraId(int cameraId) {
        this.mCameraId = cameraId;
    }

    public void setPreRotate(int preRotate) {
        this.mPreRotate = preRotate;
    }

    public void setPicRotate(int picRotate) {
        this.mPicRotate = picRotate;
    }

    public int getCameraId() {
        return mCameraId;
    }

    public int getPreRotate() {
        return mPreRotate;
    }

    public int getPicRotate() {
        return mPicRotate;
    }

    /**
     * Reports success at once when the window is valid; otherwise requestAuth runs on a new
     * thread, and the listener is then called from that thread.
     */
    public void auth(final Activity activity, final String signInfo, final LivenessAuthListener livenessAuthListener) {

        if (AuthManager.getInstance().isAuthValid(activity)) {
            if (livenessAuthListener != null) {
                livenessAuthListener.onAuthSuccess();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().requestAuth(activity, signInfo, livenessAuthListener);
                }
            }).start();
        }

    }


    /**
     * When authorization is not valid the listener gets "100" with a null Bundle, so resultData
     * can be null.
     */
    public void identityAuth(final Context context, final String idPhotoPath, final String signInfo, final LivenessResultListener livenessResultListener) {

        if (!AuthManager.getInstance().isAuthValid(context)) {
            if (livenessResultListener != null) {
                livenessResultListener.onFinish("100",
                        ErrorMsg.getErrorMsg("100"), null);
            }
        } else {
            // verifyIdentity runs on a new thread, and its callback arrives on that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().verifyIdentity(context, idPhotoPath, signInfo, livenessResultListener);
                }
            }).start();
        }

    }

    /**
     * Same guard as identityAuth, then requestPhotoAuth on a new thread.
     */
    public void identityAuthNew(final Context context, final String signStr, final String photoBase64, final LivenessResultListener livenessResultListener) {

        if (!AuthManager.getInstance().isAuthValid(context)) {
            if (livenessResultListener != null) {
                livenessResultListener.onFinish("100",
                        ErrorMsg.getErrorMsg("100"), null);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().requestPhotoAuth(context, signStr, photoBase64, livenessResultListener);
                }
            }).start();
        }

    }


    /**
     * Same guard, then compareFaces on a new thread.
     */
    public void faceImageCompareAuth(final Context context, final String imageFlag, final String signInfo,
                                     final String faceImgPath, final LivenessResultListener livenessResultListener) {

        if (!AuthManager.getInstance().isAuthValid(context)) {
            if (livenessResultListener != null) {
                livenessResultListener.onFinish("100",
                        ErrorMsg.getErrorMsg("100"), null);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().compareFaces(context, imageFlag, signInfo, faceImgPath, livenessResultListener);
                }
            }).start();
        }

    }


    /**
     * Also stores the current time as the last check, since isAuthValid writes it on every call.
     */
    public boolean hasSDKAuth(Context context) {

        return AuthManager.getInstance().isAuthValid(context);
    }


}
