/*
 * Runs a camera liveness check. Preview frames go to an ImageDetectThread, whose results come back
 * to UiHandler as message 7 and are judged by handleFrame against three steps built by
 * createActions. Head-turn steps call the detector's rotate checks on the ten stored face frames.
 * Blink and mouth steps pass when a closed mark and an open mark sit side by side in a per-feature
 * history string. Paper, glasses and low-light checks along the way set flags that later choose
 * the result code. Native models load on a background thread in initDetector, and frames are
 * dropped until detectorReady is set; a pass, a failure or a timeout posts message 6, which
 * returns a code through finishWithResult.
 */
package hf.liveness.detect.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvemex.dlib.FaceDet;
import com.evvemex.dlib.VisionDetRet;

import hf.liveness.detect.AuthManager;
import hf.liveness.detect.HFLivenessSDK;
import hf.liveness.detect.R;
import hf.liveness.detect.data.ErrorMsg;
import hf.liveness.detect.data.RandomSampler;
import hf.liveness.detect.data.StoragePaths;
import hf.liveness.detect.util.DisplayUtils;
import hf.liveness.detect.util.ImageDetectThread;
import hf.liveness.detect.util.ImageRotator;
import hf.liveness.detect.util.LogUtils;
import hf.liveness.detect.util.PermissionUtils;
import hf.liveness.detect.util.SoundPlayer;
import hf.liveness.detect.view.DetectOverlay;
import hf.liveness.detect.view.FaceDetectRect;
import hf.liveness.detect.view.FaceDetectSurfaceView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation others")
public class FaceDetectActivity extends Activity {
    /**
     * Kept for the loader thread in initDetector, which passes it to SoundPlayer.loadSounds; set
     * in onCreate only after the license check passes.
     */
    private Context activityContext;
    /**
     * 总耗时
     */
    private long totalCostMs;
    /**
     * 开始检测的时间
     */
    private long startTime;
    /**
     * View references are bound in onCreate after the license check; if that check fails they stay
     * null, which is why onResume returns early when licenseValid is false.
     */
    private FaceDetectSurfaceView previewView;
    private FaceDetectRect faceRect;
    private LinearLayout backLayout;
    private TextView promptText;
    private ImageView stepImage;
    private ImageView roundImage;
    /**
     * Grows by 10 degrees with each message 9, so the ring keeps turning while the value rises
     * without bound.
     */
    private float rotationAngle;
    private DetectOverlay overlay;
    private TextView costText;

    /**
     * Result of AuthManager.isAuthValid in onCreate; onResume and onRestart both test it before
     * touching views or the detector.
     */
    private boolean licenseValid;
    /**
     * Set by the glasses checks when score index 1 passes defaultThreshold; message 6 reads it
     * only after alive, paperAttack and lowLight have been ruled out.
     */
    private boolean glassDetected;
    /**
     * Set by checkPaperAttackLimit once paperAttackCount reaches 3; it forces finishDetection to
     * fail and outranks lowLight and glasses when message 6 picks the code.
     */
    private boolean paperAttack;
    /**
     * Set when jniIsFaceGoodLight returns -1 during a blink or mouth step and never cleared here,
     * so one dark frame is enough to choose the low-light code if the run fails without a paper
     * verdict.
     */
    private boolean lowLight;
    private String logTag = "FaceDetectActivity";

    /**
     * Permissions checked through PermissionUtils and asked for again by the permission-denied
     * dialog.
     */
    ArrayList<String> requiredPermissions = new ArrayList<>();
    /**
     * Set once every permission is granted; onRestart reloads the detector only when this is true.
     */
    boolean permissionsGranted = false;
    /**
     * Reset to false at the start of initDetector, so the preview callback drops frames while
     * models load; the loader thread sets it true on success.
     */
    boolean detectorReady = false;  //算法库是否已经加载完成
    /**
     * True only after every model and the YUV buffers have initialised; it lets a later
     * initDetector call skip loading.
     */
    private boolean modelsLoaded = false;
    /**
     * Native detector from FaceDet.instance(), created on the loader thread and released in
     * onDestroy.
     */
    FaceDet faceDet;
    /**
     * Window of cloned single-face results; action checks start at 10 entries, and after each miss
     * the oldest entry is dropped so the window stays at 10.
     */
    ArrayList<VisionDetRet> faceHistory = new ArrayList<>();
    /**
     * Bound to the main looper, so handleFrame and every state change driven by its messages run
     * on the UI thread.
     */
    UiHandler uiHandler;
    /**
     * Preview size read from the camera on the first frame after loading; processLastFrame uses it
     * to wrap the NV21 bytes, and onResume restarts the worker only once it is known.
     */
    Camera.Size previewSize;
    /**
     * Worker that turns raw preview bytes into FrameResult messages; onPause interrupts it and
     * sets it to null, and onResume or the next preview frame creates a new one.
     */
    ImageDetectThread frameProcessor = null;

    /**
     * The three steps of the current run, in the order they must be done; the retry button
     * replaces it with a fresh list.
     */
    private ArrayList<ActionStep> actions = createActions();
    /**
     * Index into actions for the step being checked; values 0 to 2 are active steps and 3 marks a
     * finished run, a value the preview callback, UiHandler and showPrompt all test.
     */
    private int stepIndex = 0;
    /**
     * Frames judged without success during the current step; reset when a step passes, and
     * reaching 270 fails the run.
     */
    private int missCount = 0;
    /**
     * Counts message 3 arrivals; at 150 the run ends and the no-face dialog is shown.
     */
    private int timeoutCount = 0;
    /**
     * Paper checks whose score exceeded paperThreshold; at most four such checks can run (two eye
     * states, two mouth states), and three or more mark a paper attack.
     */
    private int paperAttackCount = 0;
    /**
     * Preview frames counted while detection is ready, the run is unfinished and stepIndex is
     * below 3; more than 450 fails the run in checkFrameTimeout.
     */
    private int frameCount = 0;
    /**
     * Stops both the preview callback and handleFrame; set on success, on failure and when the
     * error dialog appears, and cleared by the retry button.
     */
    private boolean finished = false;
    /**
     * Final verdict read by showPrompt, updateFinalUi, message 6 and finishWithResult;
     * checkPaperAttackLimit can force it back to false.
     */
    private boolean alive;
    /**
     * NV21 bytes of the latest frame whose eye state came out as 2; processLastFrame prefers it
     * over currentFrame as the image to save.
     */
    private byte[] frameData;
    /**
     * NV21 bytes of the latest frame added to faceHistory; used as the fallback image in
     * processLastFrame.
     */
    private byte[] currentFrame;


    /**
     * Cut-off for glasses score index 1; the eye-score tests use a literal 0.9F instead.
     */
    private float defaultThreshold = 0.9f;
    /**
     * Cut-off for paper score index 0; also handed to the native side by jniSetPaperThreshold
     * during loading.
     */
    private float paperThreshold = 0.9f;

    /**
     * One-letter marks appended to the history strings; a blink or mouth movement counts once a
     * closed mark sits next to an open mark, in either order.
     */
    private String closedMark = "C";
    private String openMark = "O";

    /**
     * Per-frame state histories with one mark for each frame whose score passed 0.9; cleared when
     * the face is lost during a blink or mouth step, and on retry.
     */
    private String leftEyeHistory = "";
    private String rightEyeHistory = "";
    private String mouthHistory = "";

    /**
     * Each glasses flag lets its check run at most once; the retry path does not reset them.
     */
    private boolean closeEyeGlassChecked;
    private boolean openEyeGlassChecked;
    private boolean closeMouthGlassChecked;
    private boolean openMouthGlassChecked;

    /**
     * Each paper flag lets its check run at most once per activity instance; like
     * paperAttackCount, they carry over retries.
     */
    private boolean closeEyePaperChecked;
    private boolean openEyePaperChecked;
    private boolean closeMouthPaperChecked;
    private boolean openMouthPaperChecked;

    /**
     * Last spoken prompt; showPrompt will not play the same text twice in a row, and silent
     * prompts shown in between do not change it.
     */
    private String lastPrompt = "";
    //播报语音期间暂停处理人脸数据
    private boolean speaking;

    /**
     * Time of the last spoken multi-face warning, used with multiFaceIntervalMs so that warning is
     * spoken at most once every 3000 ms.
     */
    private long lastWarningTime = 0;
    private final long multiFaceIntervalMs = 3000;

    /**
     * True when the next handled frame should announce the current action aloud; set again after
     * each passed step and consumed by handleFrame.
     */
    private boolean newActionPending = true;

    //屏幕亮度备份
    private int savedBrightness = 0;

    /**
     * Builds the step list from action types 0, 1 and 3 by asking RandomSampler.pickRandom for
     * three of them; the returned order becomes the step order, and each type gets the prompt text
     * that playPrompt later matches to a sound. Any other value keeps the blink text from the
     * default.
     */
    public static ArrayList<ActionStep> createActions() {
        final ArrayList<Integer> indices = new ArrayList<>();
        // 索引: 0-眨眼, 1-向左, 2-向右, 3-张嘴
        indices.add(0);
        indices.add(1);
        indices.add(3);
        final List<Integer> randomIndices = RandomSampler.pickRandom(indices, 3);

        final ArrayList<ActionStep> actions = new ArrayList<>();
        for (final Integer i : randomIndices) {
            String text = "请眨眨眼";
            switch (i) {
                case 0:
                    text = "请眨眨眼";
                    break;
                case 1:
                    text = "请缓慢摇头";
                    break;
                case 3:
                    text = "请张张嘴";
                    break;
                default:
            }
            final ActionStep step = new ActionStep();
            step.actionType = i;
            step.prompt = text;
            actions.add(step);
        }
        LogUtils.d("shy", "shy 创建动作序列 createAction size = " + actions.size());
        return actions;
    }

    /**
     * Holder for one step: the action type that handleFrame switches on and the prompt text that
     * is shown and matched in playPrompt.
     */
    public static class ActionStep {
        public int actionType;
        public String prompt;
    }

    //处理相机采集的图片数据
    private Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        // Drops frames while models load or once the run is finished, creates the worker on first
        // use from the camera's preview size, then counts the frame and hands it on unless a
        // prompt is playing. The count comes before the speaking check, so frames skipped during
        // speech still move the 450-frame timeout.
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (!detectorReady) {
                LogUtils.e(logTag, "算法库正在加载，不进行图片处理");
                return;
            }

            if (finished) {
                return;
            }
            if (frameProcessor == null) {
                previewSize = camera.getParameters().getPreviewSize();
                LogUtils.d(logTag, "preView-->" + "width: " + previewSize.width + ", height: " + previewSize.height);

                frameProcessor = new ImageDetectThread(FaceDetectActivity.this,
                        uiHandler,
                        previewSize);
            }

            // Tested after the worker is created, so a worker exists even for a finished run;
            // frames after the third step are not counted.
            if (3 <= stepIndex) {
                LogUtils.e(logTag, "活体检测已结束，不进行图片处理");
                return;
            }
            //当前帧号累计
            frameCount++;

            if (speaking) {
                LogUtils.d(logTag, "正在播音中");
                return;
            }
            if (frameProcessor != null) {
                frameProcessor.processFrame(data);
            }
        }
    };

    /**
     * Judges one worker result against the current step. It first applies the frame timeout, then
     * branches on face count: none, several, or exactly one face with at least five landmarks,
     * which is stored. Once ten faces are stored the step's detector runs; a pass moves to the
     * next step or finishes the run, and a miss raises missCount. It is synchronized, so calls on
     * the activity never overlap.
     */
    private synchronized void handleFrame(ImageDetectThread.FrameResult frame) {
        // Runs before the finished check, so a timeout can end the run even while a prompt is
        // playing.
        checkFrameTimeout();
        if (finished || speaking) {
            return;
        }
        final List<VisionDetRet> faces = frame.faces;
        final int actionType = actions.get(stepIndex).actionType;
        // The first frame after a step change speaks the action prompt; later frames only refresh
        // the text.
        if (newActionPending) {
            newActionPending = false;
            showCurrentAction(true);
        } else {
            showCurrentAction(false);
        }
        // Losing the face wipes blink and mouth progress, so the change of state must be seen
        // while the face stays in view; head-turn history survives these gaps and no-face frames
        // there do not add to missCount.
        if (null == faces || faces.size() <= 0) {
            LogUtils.e(logTag, "未检测到人脸");
            if (actionType == 0 || 3 == actionType) {
                faceHistory.clear();
                missCount++;
                clearHistories();
            }
            showPrompt("未检测到人脸", false);

        } else if (faces.size() > 1) {
            handleMultipleFaces();

        } else {
            final VisionDetRet face = faces.get(0);
            // Fewer than five landmarks counts as a miss without touching the history.
            if (face.getFaceLandmarks().size() >= 5) {
                faceHistory.add((VisionDetRet) face.deepClone());
                currentFrame = frame.nv21Data;

                //人脸个数为1且有5个人脸关键点的情况下，当帧数达到10时进行动作检测

                if (faceHistory.size() >= 10) {
                    boolean detected = false;
                    String statement = "";

                    switch (actionType) {
                        // A head-turn step accepts either direction: if leftRotate on the ten
                        // stored frames fails, rightRotate is tried.
                        case 1:
                            statement = "左转头";
                            detected = faceDet.leftRotate(faceHistory);
                            if (!detected) {
                                detected = faceDet.rightRotate(faceHistory);
                            }
                            break;

                        // Same pair of checks in the opposite order.
                        case 2:
                            statement = "右转头";
                            detected = faceDet.rightRotate(faceHistory);
                            if (!detected) {
                                detected = faceDet.leftRotate(faceHistory);
                            }
                            break;
                        case 0:
                            statement = "眨眼";
                            {
                                // The 320 by 240 size passed to every native scoring call matches
                                // the last two arguments of InitYuv. A result of -1 sets lowLight,
                                // and the break leaves the switch with detected still false, so
                                // the frame is handled as a miss below.
                                if (-1 == faceDet.jniIsFaceGoodLight(frame.rgbData, 320, 240,
                                        faces.get(0))) {
                                    lowLight = true;
                                    LogUtils.e(logTag, "shy 光线太暗不检测 " + statement);
                                    break;
                                }

                                final long st1 = System.currentTimeMillis();
                                // The four scores are read in pairs by recordEyeScores: indices 0
                                // and 1 feed leftEyeHistory, 2 and 3 feed rightEyeHistory.
                                final float[] out = faceDet.jniGetEyeAction(frame.rgbData,
                                        320,
                                        240,
                                        faces.get(0));

                                if (null != out && out.length > 0) {
                                    final long et1 = System.currentTimeMillis();
                                    LogUtils.d(logTag, "shy 眼 =" + out[0] + ", " + out[1] + ", " + out[2] + ", " + out[3]);
                                    LogUtils.d(logTag, "shy jniGetEyeAction ,时间" + (et1 - st1) + "ms");
                                    recordEyeScores(out);

                                    // Either eye alone completes the blink. Example: left marks O,
                                    // O, C give "OOC", which contains "OC", so detected becomes
                                    // true on that frame.
                                    if (isBlinkComplete(leftEyeHistory) || isBlinkComplete(rightEyeHistory)) {
                                        LogUtils.d(logTag, "shy 最终左眼结果 " + leftEyeHistory);
                                        LogUtils.d(logTag, "shy 最终右眼结果 " + rightEyeHistory);
                                        detected = true;
                                    }
                                    // eyeState reduces the scores to 1, 2 or 3, and the paper and
                                    // glasses checks each run at most once for each state value.
                                    final int eyeRet = eyeState(out);
                                    checkPaperAttack(eyeRet, frame);
                                    checkEyeGlasses(eyeRet, frame);
                                } else {
                                    LogUtils.e(logTag, "shy 获取眨眼分数出错");
                                }
                            }
                            break;
                        case 3:
                            statement = "张嘴";
                            {
                                if (-1 == faceDet.jniIsFaceGoodLight(frame.rgbData, 320, 240,
                                        faces.get(0))) {
                                    lowLight = true;
                                    LogUtils.e(logTag, "shy 光线太暗不检测 " + statement);
                                    break;
                                }
                                final long st2 = System.currentTimeMillis();
                                // A result of 1 appends the open mark and 2 the closed mark in
                                // recordMouthState; other values record nothing.
                                final int mouthRet = faceDet.isMouthClosed(frame.rgbData,
                                        320,
                                        240,
                                        faces.get(0));
                                final long et2 = System.currentTimeMillis();
                                LogUtils.e(logTag, "shy isMouthClosed=" + mouthRet + ",时间" + (et2 - st2) + "ms");

                                recordMouthState(mouthRet);
                                // Passes on the first frame where both marks are adjacent, for
                                // example "CCO".
                                if (isMouthComplete(mouthHistory)) {
                                    LogUtils.d(logTag, "shy 最终嘴巴结果 " + mouthHistory);
                                    detected = true;
                                }

                                checkMouthPaperAttack(mouthRet, frame);
                                checkMouthGlasses(mouthRet, frame);
                            }
                            break;
                        default:
                    }

                    // A pass on the third step saves the result image and then finishes;
                    // finishDetection can still turn it into a failure if enough paper scores were
                    // counted.
                    if (detected) {
                        LogUtils.w(logTag, "shy 动作 " + statement + "检测成功");
                        newActionPending = true;

                        if (2 == stepIndex) {
                            LogUtils.w(logTag, "活体检测成功");

                            processLastFrame();
                            //最后一步检测成功后，处理最后一帧图片
                            finishDetection(true);
                        } else {
                            // Earlier steps advance with an empty window, so the next step needs
                            // ten fresh face frames; the eye and mouth strings are not cleared
                            // here.
                            stepIndex++;
                            missCount = 0;
                            faceHistory.clear();
                        }
                    } else {
                        LogUtils.w(logTag, "shy 未检测到" + statement + "动作");
                        missCount++;
                        // Keeps the window at ten frames, so each new frame runs the detector
                        // again on the latest ten.
                        if (faceHistory.size() > 10) {
                            faceHistory.remove(0);
                        }

                        // 15 * 18 = 270 misses within one step end the run as failed.
                        if (missCount >= 15 * 18) {
                            LogUtils.w(logTag, "活体检测失败");
                            finishDetection(false);
                        }
                    }
                }
            } else {
                missCount++;
                showPrompt("未检测到人脸", false);
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to StoragePaths.getAliveImagePath(), replacing any
     * earlier file. The app directory is created first with mkdir, which makes only the last path
     * level. Errors are printed and swallowed, and the stream is flushed and closed in finally.
     */
    private void saveBitmap(final Bitmap bt) {
        BufferedOutputStream bos = null;
        try {
            try {
                final File file = new File(StoragePaths.getAppDir());
                if (!file.exists()) {
                    file.mkdir();
                }
                final File savePath = new File(StoragePaths.getAliveImagePath());
                if (savePath.exists()) {
                    savePath.delete();
                }
                savePath.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(savePath));
                bt.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            } catch (final Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.i(logTag, "关闭文件流和回收bitmap");
        }
    }


    /**
     * Builds the result image. It takes frameData or else currentFrame and compresses the whole
     * preview-sized NV21 frame to JPEG, then decodes that. The copy uses ARGB_8888 when getConfig
     * is null. The copy is then rotated by the SDK's configured angle, mirrored and saved. If
     * neither buffer is set, nothing is written.
     */
    private void processLastFrame() {
        if (null == frameData) {
            frameData = currentFrame;
        }
        if (null != frameData) {
            final YuvImage image = new YuvImage(frameData, ImageFormat.NV21, previewSize.width,
                    previewSize.height, null);
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            // compressToJpeg returning false skips decoding and saving.
            if (null != image && image.compressToJpeg(new Rect(0, 0, previewSize.width,
                    previewSize.height), 100, os)) {
                final byte[] tmp = os.toByteArray();
                try {
                    os.flush();
                    os.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }

                Bitmap bm = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
                Bitmap.Config config = bm.getConfig();
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                final Bitmap nb = bm.copy(config, false);
                Bitmap proc = ImageRotator.getInstance().rotate(nb, HFLivenessSDK.getInstance().getPicRotate());
                proc = ImageDetectThread.mirrorBitmap(proc);

                saveBitmap(proc);
            }
        }
    }

    /**
     * Shows text and sets the step badge from stepIndex. Steps 0 to 2 get their own image; any
     * other value (3 once the run ends) shows the pass or fail look from alive and stops the ring
     * spin through updateFinalUi. Speech plays only when canSpeak is true and text differs from
     * the last spoken prompt.
     */
    private void showPrompt(final String text, boolean canSpeak) {
        promptText.setText(text);
        roundImage.setImageResource(R.drawable.blue_round);
        switch (stepIndex) {
            case 0:
                stepImage.setImageResource(R.drawable.step_1);
                break;
            case 1:
                stepImage.setImageResource(R.drawable.step_2);
                break;
            case 2:
                stepImage.setImageResource(R.drawable.step_3);
                break;
            default:
                if (alive) {
                    stepImage.setImageResource(R.drawable.step_start);
                } else {
                    stepImage.setImageResource(R.drawable.step_fail);
                    roundImage.setImageResource(R.drawable.red_round);
                }
                updateFinalUi();
                break;
        }

        if (canSpeak && !text.equals(lastPrompt)) {
            lastPrompt = text;
            playPrompt(text);
        }
    }

    /**
     * Sets speaking, then schedules message 10 after 650 ms to clear it; removing any pending 10
     * first restarts that window, so back-to-back prompts pause frame handling until 650 ms after
     * the last one. Texts without a matching sound still cause the pause.
     */
    private void playPrompt(final String prompt) {
        speaking = true;
        uiHandler.removeMessages(10);
        uiHandler.sendEmptyMessageDelayed(10, 650);

        if (prompt.equals("请眨眨眼")) {
            SoundPlayer.play(SoundPlayer.eyeSoundId);
        } else if (prompt.equals("请缓慢摇头")) {
            SoundPlayer.play(SoundPlayer.shakeSoundId);
        } else if (prompt.equals("请张张嘴")) {
            SoundPlayer.play(SoundPlayer.mouthSoundId);
        } else if (prompt.equals("请将正脸对准摄像头")) {
            SoundPlayer.play(SoundPlayer.faceCenterSoundId);
        } else if (prompt.equals("未检测到人脸")) {
            SoundPlayer.play(SoundPlayer.noFaceSoundId);
        } else if (prompt.equals("检测到多个人脸")) {
            SoundPlayer.play(SoundPlayer.multiFaceSoundId);
        } else if (prompt.equals("活体检测成功")) {
            SoundPlayer.play(SoundPlayer.successSoundId);
        } else if (prompt.equals("活体检测失败")) {
            SoundPlayer.play(SoundPlayer.failSoundId);
        }
    }

    /**
     * Main-looper dispatcher for frame results, result delivery, loader status, dialogs, the
     * speech pause and the ring animation, keyed by msg.what.
     */
    class UiHandler extends Handler {
        public UiHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 7 carries a FrameResult; the first one after resetProgress starts the
                // cost timer, and results are ignored once stepIndex reaches 3.
                case 7:
                    if (awaitingStart) {
                        startTime = System.currentTimeMillis();
                        awaitingStart = false;
                    }
                    if (3 > stepIndex) {
                        final ImageDetectThread.FrameResult frame = (ImageDetectThread.FrameResult) msg.obj;
                        handleFrame(frame);
                    }
                    break;

                // Message 6 delivers the final result. checkPaperAttackLimit runs first, so a
                // paper verdict also clears alive; the code is then chosen in a fixed order:
                // alive, paper attack, low light, glasses, then the remaining failure code.
                case 6:
                    checkPaperAttackLimit();
                    if (alive) {
                        finishWithResult("105", ErrorMsg.getErrorMsg("105"));

                    } else if (paperAttack) {
                        finishWithResult("125", ErrorMsg.getErrorMsg("125"));
                    } else if (lowLight) {
                        finishWithResult("140", ErrorMsg.getErrorMsg("140"));
                    } else if (glassDetected) {
                        finishWithResult("130", ErrorMsg.getErrorMsg("130"));
                    } else {
                        finishWithResult("104", ErrorMsg.getErrorMsg("104"));
                    }
                    break;

                // Message 8 reports loading done; if detectorReady is false the activity finishes
                // with code 102.
                case 8:
                    if (detectorReady) {
                        final String text = "请将正脸对准摄像头";
                        promptText.setText(text);
                        resetProgress();
                    } else {
                        finishWithResult("102", ErrorMsg.getErrorMsg("102"));
                    }
                    break;
                case 1:
                    showErrorDialog(msg.obj.toString());
                    break;
                // Message 3 counts toward a limit of 10 * 15 = 150; reaching it ends the run,
                // resets the counter and shows the no-face dialog.
                case 3:
                    timeoutCount++;
                    if (timeoutCount >= 10 * 15) {
                        stepIndex = 3;
                        timeoutCount = 0;
                        alive = false;
                        showErrorDialog("未检测到人脸");
                    }
                    break;
                // Message 4 reports a loading failure; the negative button runs initDetector again
                // and the positive one closes the activity without setting a result here.
                case 4:
                    new AlertDialog.Builder(FaceDetectActivity.this)
                            .setTitle("提示")
                            .setMessage("人脸检测引擎加载失败，请点击\"重新加载\"按钮重新加载。")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    initDetector();
                                }
                            })
                            .setPositiveButton("退出", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    finish();
                                }
                            })
                            .setCancelable(true)
                            .create().show();
                    break;
                // Message 5 shows loader status text without speech.
                case 5:
                    showPrompt(msg.obj.toString(), false);
                    break;
                // Message 10 ends the speech pause scheduled by playPrompt.
                case 10:
                    speaking = false;
                    break;
                // Message 9 turns the ring 10 degrees and reschedules itself every 100 ms until
                // removeMessages(9) runs, as in updateFinalUi, finishDetection and onDestroy.
                case 9:
                    roundImage.setRotation(rotationAngle += 10.0F);
                    uiHandler.sendEmptyMessageDelayed(9, 100);
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Ends the run once too many preview frames have passed: it sets stepIndex to 3 and finished,
     * shows the failure look, and posts message 6 after 1300 ms.
     */
    private void checkFrameTimeout() {
        // 450 counted preview frames end the run as failed. The count grows even while speaking,
        // and a retry resets it.
        if (frameCount > 450) {
            stepIndex = 3;
            finished = true;
            updateFinalUi();
            // The hasMessages check makes repeated calls during the 1300 ms delay post only one
            // result.
            if (!uiHandler.hasMessages(6)) {
                final String text = "活体检测失败";
                showPrompt(text, true);
                final Message msg = uiHandler.obtainMessage(6, text);
                uiHandler.sendMessageDelayed(msg, 1300);
            }
        }
    }

    /**
     * Speaks the multi-face warning at most once per 3000 ms and only shows it in between.
     * Example: warnings at 0 ms and 2000 ms speak once; one at 3500 ms is eligible again, though
     * showPrompt still stays silent if this was the last spoken text.
     */
    private void handleMultipleFaces() {
        final long now = System.currentTimeMillis();
        if (now - lastWarningTime > multiFaceIntervalMs) {
            lastWarningTime = now;
            showPrompt("检测到多个人脸", true);
        } else {
            showPrompt("检测到多个人脸", false);
        }
    }

    /**
     * Stops the run, shows the elapsed time and the final look, speaks msg, then offers a retry or
     * a give-up. Retry resets the counters, histories and step list and restarts the progress
     * ring. Giving up clears alive and asks for the result through message 6. The dialog is shown
     * only while the activity is neither finishing nor destroyed.
     */
    private void showErrorDialog(final String msg) {
        finished = true;
        promptText.setText("请将正脸对准摄像头");
        totalCostMs = System.currentTimeMillis() - startTime;
        costText.setText("总耗时 " + totalCostMs + " ms");
        updateFinalUi();
        playPrompt(msg);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("再试一次", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Retry keeps the paper count, the once-only check flags, lowLight and
                        // glassDetected from the earlier attempt.
                        missCount = 0;
                        stepIndex = 0;
                        timeoutCount = 0;
                        frameCount = 0;
                        finished = false;
                        faceHistory.clear();
                        actions = createActions();
                        clearHistories();
                        resetProgress();
                    }
                })
                .setPositiveButton("不试了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        alive = false;
                        final Message msg = uiHandler.obtainMessage(6);
                        uiHandler.sendMessage(msg);
                    }
                })
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(final DialogInterface dialog) {
                        alive = false;
                    }
                });
        if (!isDestroyed() && !isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Set by resetProgress so the next message 7 stamps startTime; elapsed time is measured from
     * the first frame after a reset.
     */
    private boolean awaitingStart;

    /**
     * Restores the neutral look and starts the ring spin; called when loading finishes and on
     * retry.
     */
    private void resetProgress() {
        awaitingStart = true;
        totalCostMs = 0;
        promptText.setTextColor(getResources().getColor(R.color.detect_normal));
        stepImage.setImageResource(R.drawable.step_start);
        roundImage.setImageResource(R.drawable.blue_round);
        uiHandler.sendEmptyMessageDelayed(9, 100);
    }

    /**
     * Shows the pass or fail colours from alive and stops the ring spin; the fail look also turns
     * the ring red.
     */
    private void updateFinalUi() {
        if (alive) {
            promptText.setTextColor(getResources().getColor(R.color.detect_normal));
            stepImage.setImageResource(R.drawable.step_start);
        } else {
            promptText.setTextColor(getResources().getColor(R.color.detect_fail));
            stepImage.setImageResource(R.drawable.step_fail);
            roundImage.setImageResource(R.drawable.red_round);
        }
        uiHandler.removeMessages(9);
    }

    /**
     * Clears the three mark strings, so a blink or mouth movement must be seen again from the
     * start.
     */
    private void clearHistories() {
        leftEyeHistory = "";
        rightEyeHistory = "";
        mouthHistory = "";
    }

    /**
     * Shows the current step's prompt while stepIndex is still inside actions; past the end it
     * does nothing.
     */
    private void showCurrentAction(final boolean canSpeak) {
        if (stepIndex < actions.size()) {
            final ActionStep step = actions.get(stepIndex);
            if (null != step) {
                showPrompt(step.prompt, canSpeak);
            }
        }
    }

    /**
     * True when the marks show a change in either direction, such as "OC" or "CO"; a string of one
     * letter only, like "OOOO", never passes.
     */
    private boolean isBlinkComplete(final String history) {
        return history.contains(closedMark + openMark)
                || history.contains(openMark + closedMark);
    }

    /**
     * Same rule as isBlinkComplete, applied to mouthHistory.
     */
    private boolean isMouthComplete(final String history) {
        return history.contains(closedMark + openMark)
                || history.contains(openMark + closedMark);
    }

    /**
     * For each eye the open score is tested first, so a frame where both scores pass 0.9 records
     * O. A frame where neither passes adds nothing, so unclear frames between two states do not
     * break the transition.
     */
    private void recordEyeScores(final float[] out) {
        if (out[0] > 0.9F) {
            leftEyeHistory += openMark;
        } else if (out[1] > 0.9F) {
            leftEyeHistory += closedMark;
        }

        if (out[2] > 0.9F) {
            rightEyeHistory += openMark;
        } else if (out[3] > 0.9F) {
            rightEyeHistory += closedMark;
        }
    }

    /**
     * Returns 1 if either open score passes 0.9, else 2 if either closed score passes, else 3.
     * Example: scores 0.2, 0.95, 0.93, 0.1 return 1, because the open score at index 2 is tested
     * before any closed score.
     */
    private int eyeState(final float[] out) {
        if (out[0] > 0.9F || out[2] > 0.9F) {
            return 1;
        } else if (out[1] > 0.9F || out[3] > 0.9F) {
            return 2;
        }
        return 3;
    }

    /**
     * Maps the native mouth state to a mark: 1 appends the open mark, 2 the closed mark, anything
     * else nothing.
     */
    private void recordMouthState(final int out) {
        switch (out) {
            case 1:
                mouthHistory += openMark;
                break;
            case 2:
                mouthHistory += closedMark;
                break;
            default:
                break;
        }
    }

    /**
     * Turns the running count into a verdict: three or more high paper scores set paperAttack and
     * clear alive. Returns the flag, which stays true once set.
     */
    private boolean checkPaperAttackLimit() {
        if (paperAttackCount >= 3) {
            LogUtils.e(logTag, "shy 有纸假冒");
            paperAttack = true;
            alive = false;
        }
        return paperAttack;
    }

    /**
     * Runs the paper scorer at most once for eye state 1 and once for eye state 2, each guarded by
     * its own flag, and adds one to paperAttackCount when score 0 exceeds paperThreshold. A flag
     * is set only when a score array comes back, so a null result lets a later frame try again.
     * Every state 2 frame also becomes the image to save.
     */
    private void checkPaperAttack(final int eyeRet, final ImageDetectThread.FrameResult frame) {
        final List<VisionDetRet> faces = frame.faces;
        switch (eyeRet) {
            case 1:
                if (!closeEyePaperChecked) {
                    final float[] mouthScores = faceDet.jniGetPaperScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        LogUtils.d(logTag, "shy 首次闭眼纸攻击检测 score[0] = " + mouthScores[0]);
                        closeEyePaperChecked = true;
                        if (mouthScores[0] > paperThreshold) {
                            paperAttackCount++;
                        }
                    }
                }
                break;
            case 2:
                if (!openEyePaperChecked) {
                    final float[] mouthScores = faceDet.jniGetPaperScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        LogUtils.d(logTag, "shy 首次睁眼纸攻击检测 score[0] = " + mouthScores[0]);
                        openEyePaperChecked = true;
                        if (mouthScores[0] > paperThreshold) {
                            paperAttackCount++;
                        }
                    }
                }
                frameData = frame.nv21Data;
                break;
            default:
                break;
        }
    }

    /**
     * Same once-per-state paper scoring for mouth states 1 and 2, adding to the same
     * paperAttackCount; it records no frame bytes.
     */
    private void checkMouthPaperAttack(final int mouthRet, final ImageDetectThread.FrameResult frame) {
        final List<VisionDetRet> faces = frame.faces;
        switch (mouthRet) {
            case 1:
                if (!closeMouthPaperChecked) {
                    final float[] mouthScores = faceDet.jniGetPaperScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        LogUtils.d(logTag, "shy 首次闭嘴纸攻击检测 score[0] = " + mouthScores[0]);
                        closeMouthPaperChecked = true;
                        if (mouthScores[0] > paperThreshold) {
                            paperAttackCount++;
                        }
                    }
                }
                break;
            case 2:
                if (!openMouthPaperChecked) {
                    final float[] mouthScores = faceDet.jniGetPaperScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        LogUtils.d(logTag, "shy 首次张嘴纸攻击检测 score[0] = " + mouthScores[0]);
                        openMouthPaperChecked = true;
                        if (mouthScores[0] > paperThreshold) {
                            paperAttackCount++;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the glasses scorer once per eye state until glassDetected is set; score index 1 above
     * defaultThreshold sets it, and after that no more glasses scoring happens.
     */
    private void checkEyeGlasses(final int eyeRet, final ImageDetectThread.FrameResult frame) {
        final List<VisionDetRet> faces = frame.faces;
        switch (eyeRet) {
            case 1:
                if (!closeEyeGlassChecked && !glassDetected) {
                    final float[] mouthScores = faceDet.jniGetGlassScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        closeEyeGlassChecked = true;
                        if (mouthScores[1] > defaultThreshold) {
                            glassDetected = true;
                        }
                        LogUtils.d(logTag, "shy 首次闭眼眼镜检测 " + glassDetected);
                    }
                }
                break;
            case 2:
                if (!openEyeGlassChecked && !glassDetected) {
                    final float[] mouthScores = faceDet.jniGetGlassScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        openEyeGlassChecked = true;
                        if (mouthScores[1] > defaultThreshold) {
                            glassDetected = true;
                        }
                        LogUtils.d(logTag, "shy 首次睁眼眼镜检测 " + glassDetected);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Glasses scoring for mouth states 1 and 2, sharing glassDetected with checkEyeGlasses, so a
     * hit in either stops all later glasses checks.
     */
    private void checkMouthGlasses(final int mouthRet, final ImageDetectThread.FrameResult frame) {
        final List<VisionDetRet> faces = frame.faces;
        switch (mouthRet) {
            case 1:
                if (!closeMouthGlassChecked && !glassDetected) {
                    final float[] mouthScores = faceDet.jniGetGlassScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        closeMouthGlassChecked = true;
                        if (mouthScores[1] > defaultThreshold) {
                            glassDetected = true;
                        }
                        LogUtils.d(logTag, "shy 首次闭嘴带眼镜检测 " + glassDetected);
                    }
                }
                break;
            case 2:
                if (!openMouthGlassChecked && !glassDetected) {
                    final float[] mouthScores = faceDet.jniGetGlassScore(frame.rgbData,
                            320,
                            240,
                            faces.get(0));
                    if (null != mouthScores && mouthScores.length > 0) {
                        openMouthGlassChecked = true;
                        if (mouthScores[1] > defaultThreshold) {
                            glassDetected = true;
                        }
                        LogUtils.d(logTag, "shy 首次张嘴带眼镜检测 " + glassDetected);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the system brightness setting; if it is missing the exception is printed and 0 is
     * returned, which setScreenBrightness later maps to 1/255.
     */
    private int readScreenBrightness() {
        int curBrightnessValue = 0;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (final Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return curBrightnessValue;
    }

    /**
     * 设置页面的亮度
     */
    public void setScreenBrightness(final int brightness) {
        // Maps a 0 to 255 level onto this window's brightness override: -1 stays -1.0f, which lets
        // the window follow the system setting; values at or below 0 become 1/255; others are
        // divided by 255, so 255 gives 1.0 and 128 about 0.50. The system setting itself is not
        // changed.
        final Window mWindow = getWindow();
        final WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        float f = 1.0f;
        if (brightness == -1) {
            f = -1.0f;
        } else if (brightness <= 0) {
            f = 1.0f / 255.0f;
        } else {
            f = brightness / 255.0f;
        }
        mLayoutParams.screenBrightness = f;
        mWindow.setAttributes(mLayoutParams);
    }

    /**
     * Checks the license first; a failed check returns its error code and leaves the views and
     * handler unset. Otherwise it sets up a full-screen, screen-on, portrait layout, binds the
     * views, creates uiHandler and starts the permission flow, which loads the detector once all
     * four permissions are granted.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        licenseValid = AuthManager.isAuthValid(this);
        if (!licenseValid) {
            finishWithResult("100", ErrorMsg.getErrorMsg("100"));
            return;
        }

        activityContext = this;

        // requestWindowFeature must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_face_detect);
        previewView = (FaceDetectSurfaceView) findViewById(R.id.fds_preview);
        faceRect = (FaceDetectRect) findViewById(R.id.fdr_face);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finishWithResult("103", ErrorMsg.getErrorMsg("103"));
            }
        });
        promptText = (TextView) findViewById(R.id.tv_prompt);
        stepImage = (ImageView) findViewById(R.id.iv_step_text);
        roundImage = (ImageView) findViewById(R.id.iv_round);

        roundImage.setImageResource(R.drawable.blue_round);
        stepImage.setImageResource(R.drawable.step_start);

        overlay = (DetectOverlay) findViewById(R.id.overlay);
        overlay.setCircleSize(DisplayUtils.dpToPx(this, 103), DisplayUtils.dpToPx(this, 366));
        costText = (TextView) findViewById(R.id.tv_cost_time);
        // The cost text is filled in later but stays hidden.
        costText.setVisibility(View.GONE);

        // Created before the permission flow because the initDetector thread posts to it.
        uiHandler = new UiHandler(getMainLooper());

        requiredPermissions.add(Manifest.permission.CAMERA);
        requiredPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requiredPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        checkAndRequestPermissions(requiredPermissions);
    }

    /**
     * Loads the detector at once if every permission is already held; otherwise asks for all of
     * them with request code 3000, which onRequestPermissionsResult matches.
     */
    private void checkAndRequestPermissions(ArrayList<String> perms) {
        if (PermissionUtils.checkPermissions(this, perms)) {
            permissionsGranted = true;
            initDetector();
        } else {
            String[] permStrs = perms.toArray(new String[0]);

            //授予相机和权限
            ActivityCompat.requestPermissions(this, permStrs, 3000);
        }
    }

    /**
     * Ends the run and schedules the result. The paper verdict is applied first and overrides a
     * pass. Both branches stop the ring, record the elapsed time, speak the outcome and post
     * message 6 after 1300 ms; the fail branch also sets stepIndex to 3 so the badge shows the
     * failure.
     */
    private void finishDetection(boolean passed) {
        checkPaperAttackLimit();
        if (paperAttack) {
            passed = false;
        }

        if (passed) {
            alive = true;
            finished = true;
            totalCostMs = System.currentTimeMillis() - startTime;
            costText.setText("总耗时 " + totalCostMs + " ms");
            uiHandler.removeMessages(9);

            final String text = "活体检测成功";
            showPrompt(text, true);
            final Message msg = uiHandler.obtainMessage(6, text);
            uiHandler.sendMessageDelayed(msg, 1300);

        } else {
            missCount = 0;
            alive = false;
            finished = true;
            stepIndex = 3;
            totalCostMs = System.currentTimeMillis() - startTime;
            costText.setText("总耗时 " + totalCostMs + " ms");
            uiHandler.removeMessages(9);

            final String text = "活体检测失败";
            showPrompt(text, true);
            final Message msg = uiHandler.obtainMessage(6, text);
            uiHandler.sendMessageDelayed(msg, 1300);
        }
    }

    /**
     * Stops the ring animation and frees the sounds and the native detector; uiHandler and faceDet
     * are null-checked because a failed license check returns before either is created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != uiHandler) {
            uiHandler.removeMessages(9);
        }
        SoundPlayer.release();
        if (null != faceDet) {
            faceDet.release();
        }
    }

    /**
     * Interrupts and drops the frame worker whenever the activity leaves the foreground; finally
     * clears the field even if interrupt throws, so onResume or the next preview frame builds a
     * new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(logTag, "onPause");
        try {
            if (frameProcessor != null) {
                LogUtils.e(logTag, "关闭线程");
                frameProcessor.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frameProcessor = null;
        }
    }

    /**
     * Counts granted and denied results for request 3000. Any denial shows a dialog whose OK asks
     * again and whose cancel leaves the activity without a detector; if all are granted the
     * detector loads.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 3000: {
                int successCount = 0;
                int failCount = 0;

                int i = 0;
                // grantResults and permissions share indices, so i names the permission behind
                // each result.
                for (int res : grantResults) {
                    if (res == PackageManager.PERMISSION_GRANTED) {
                        LogUtils.d(logTag, "权限授予成功:" + permissions[i]);
                        ++successCount;
                    } else {
                        ++failCount;
                        LogUtils.e(logTag, "权限授予失败:" + permissions[i]);
                    }
                    ++i;
                }
                LogUtils.d(logTag, "successCount: " + successCount);

                if (failCount >= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示")
                            .setMessage("请授予相机及SD卡相关权限，否则程序无法运行。请点击\"确定\"按钮重新授予权限。")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    checkAndRequestPermissions(requiredPermissions);
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                }
                            });
                    builder.create().show();
                } else {
                    permissionsGranted = true;
                    initDetector();
                }
            }
        }
    }


    /**
     * Loads the detector on a new thread and reports through uiHandler. It loads sounds, shows a
     * status message and makes the models directory. It then initialises the eye, mouth, face,
     * glasses and paper models and the YUV buffers in that order, skipping the rest after the
     * first failure. Success sets modelsLoaded and detectorReady and posts message 8. A failure or
     * an exception posts message 4, whose dialog can call this again.
     */
    private void initDetector() {
        // Cleared on the calling thread before the loader starts, so preview frames are dropped
        // until loading succeeds.
        detectorReady = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Once the models have loaded, later calls skip all model loading and only mark
                // the detector ready. Message 8 is not sent on this path.
                if (faceDet != null && modelsLoaded) {
                    detectorReady = true;
                    return;
                }

                final long s1 = System.currentTimeMillis();
                SoundPlayer.loadSounds(activityContext);
                final long e1 = System.currentTimeMillis();

                LogUtils.e(logTag, "加载声音耗费时间: " + (e1 - s1) + "ms");

                try {
                    Message msg = uiHandler.obtainMessage(5, "正在检查设备状态");
                    uiHandler.sendMessage(msg);

                    File imgDir = new File(StoragePaths.getModelsDir());
                    if (!imgDir.exists()) {
                        imgDir.mkdir();
                    }

                    faceDet = FaceDet.instance();

                    //初始化睁眼闭眼检测模型
                    final long st = System.currentTimeMillis();

                    int eyeInited = faceDet.initEyeAction(StoragePaths.getEyeParamPath(),
                            StoragePaths.getEyeBinPath(),
                            StoragePaths.getTmpEyeImagePath());
                    // The code treats a native init result of 0 or more as success; eyeInited is
                    // reused to hold each following call's result.
                    boolean status = eyeInited >= 0;
                    final long et = System.currentTimeMillis();
                    LogUtils.e(logTag, "加载eye耗费时间: " + (et - st) + "ms");

                    if (status) {
                        //加载张嘴检测模型
                        final long st2 = System.currentTimeMillis();
                        eyeInited = faceDet.initMouthAction(StoragePaths.getMouthParamPath(),
                                StoragePaths.getMouthBinPath());
                        final long et2 = System.currentTimeMillis();
                        LogUtils.e(logTag, "加载mouth耗费时间: " + (et2 - st2) + "ms");
                    }


                    // Re-derives status from the mouth result; if the eye init failed, eyeInited
                    // still holds that failing value, so status stays false.
                    status = eyeInited >= 0;

                    //加载人脸检测器
                    if (status) {
                        final long st4 = System.currentTimeMillis();
                        status = faceDet.initFaceDetect(60, 4);
                        final long et4 = System.currentTimeMillis();
                        LogUtils.e(logTag, "加载mtcnn耗费时间: " + (et4 - st4) + "ms");
                    }

                    //加载眼镜识别模型
                    if (status) {
                        final long st5 = System.currentTimeMillis();
                        eyeInited = faceDet.jniInitNcnnGlass();
                        final long et5 = System.currentTimeMillis();
                        LogUtils.e(logTag, "加载glass耗费时间: " + (et5 - st5) + "ms");

                    }
                    // The && keeps an earlier failure, because eyeInited is only overwritten when
                    // the glasses init ran and would otherwise still hold an older successful
                    // value.
                    status = status && eyeInited >= 0;
                    //加载纸模型
                    if (status) {
                        final long st6 = System.currentTimeMillis();
                        eyeInited = faceDet.jniInitNcnnPaper();
                        // Passes the same threshold that checkPaperAttack applies to the returned
                        // score.
                        faceDet.jniSetPaperThreshold(paperThreshold);
                        final long et6 = System.currentTimeMillis();
                        LogUtils.e(logTag, "加载paper耗费时间: " + (et6 - st6) + "ms");
                    }

                    //最终的初始化状态
                    status = status && eyeInited >= 0;

                    if (status) {
                        final long st7 = System.currentTimeMillis();
                        // The last two arguments match the 320 by 240 size used by every scoring
                        // call in handleFrame and the check methods.
                        status = faceDet.InitYuv(640, 480, 320, 240);
                        final long et7 = System.currentTimeMillis();
                        LogUtils.e(logTag, "加载YUV缓存耗费时间: " + (et7 - st7) + "ms");
                    }
                    if (status) {
                        modelsLoaded = true;
                        detectorReady = true;
                        LogUtils.e(logTag, "init FaceDetect success!");
                        msg = uiHandler.obtainMessage(8, "请将正脸对准摄像头");
                        uiHandler.sendMessage(msg);
                    } else {
                        detectorReady = false;
                        LogUtils.e(logTag, "init faceDet exception");
                        msg = uiHandler.obtainMessage(4);
                        uiHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    LogUtils.d(logTag, "人脸检测库加载异常");
                    detectorReady = false;
                    final Message msg = uiHandler.obtainMessage(4);
                    uiHandler.sendMessage(msg);
                }
            }
        }).start();


    }

    /**
     * On return from the background, reloads the detector only if the license passed, permissions
     * were granted and the detector is not ready.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(logTag, "onRestart");
        if (licenseValid && permissionsGranted && !detectorReady) {
            initDetector();
        }

    }

    /**
     * Re-attaches the preview callback and, once a preview size is known, starts a new worker to
     * replace the one dropped in onPause. Skipped entirely after a failed license check, when
     * previewView is null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(logTag, "onResume");
        if (!licenseValid) {
            return;
        }
        previewView.setPreviewCallback(previewCallback);
        if (frameProcessor == null && previewSize != null) {
            frameProcessor = new ImageDetectThread(FaceDetectActivity.this,
                    uiHandler,
                    previewSize);
            frameProcessor.start();
            LogUtils.e(logTag, "重新打开线程");
        } else {
            LogUtils.e(logTag, "线程依然存在");
        }
    }

    /**
     * Saves the current system brightness, then forces this window to full brightness; onStop
     * restores the saved value.
     */
    @Override
    protected void onStart() {
        super.onStart();
        savedBrightness = readScreenBrightness();
        LogUtils.d(logTag, "shy 之前屏幕亮度 + " + savedBrightness);
        setScreenBrightness(255);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setScreenBrightness(savedBrightness);
    }

    /**
     * Returns the outcome in an Intent that is always marked RESULT_OK: the code and message
     * strings, the alive flag and, when alive, the image path from StoragePaths. It reads alive at
     * call time, so callers set or clear it first.
     */
    private void finishWithResult(String errorCode, String errorMsg) {
        Intent result = new Intent();
        result.putExtra("result_error_code", errorCode);
        result.putExtra("result_error_msg", errorMsg);
        if (alive) {
            result.putExtra("result_alive", true);
            result.putExtra("result_alive_img_path", StoragePaths.getAliveImagePath());
        } else {
            result.putExtra("result_alive", false);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
