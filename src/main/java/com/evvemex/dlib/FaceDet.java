/*
 * Wraps a native face-analysis library behind one shared instance. The init methods load
 * detection, feature, liveness and action models through JNI and set a shared ready flag, which
 * the analysis methods check. Frames go first to the detect methods, which unpack a flat native
 * int array into VisionDetRet objects. Those results feed per-face calls such as feature
 * extraction, liveness, glasses, mouth and eye scoring. Pure-Java helpers then turn the results
 * into decisions using landmark geometry, box movement between frames, and Euclidean distance
 * between normalized feature vectors. release, also run from finalize, clears the flag and calls
 * the native uninit and FreeYuv.
 */
package com.evvemex.dlib;

import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import hf.liveness.detect.data.StoragePaths;
import hf.liveness.detect.util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FaceRecognition utilities.
 */
public class FaceDet {

  private static final String TAG = "FaceDet";
  private static FaceDet mInstance;

  /**
   * Returns the single instance built in the static initializer, so it is non-null once the class
   * has loaded, even if the native library failed to load.
   */
  public static FaceDet instance() {
    return mInstance;
  }

  static {
    // A missing library is only logged and the instance is still created below; any native method
    // called afterwards would then throw UnsatisfiedLinkError.
    try {
      Log.e(TAG, "start load android_dlib");
      System.loadLibrary("android_dlib");
      Log.e(TAG, "load android_dlib success");
    } catch (UnsatisfiedLinkError e) {
      Log.e(TAG, "library android_dlib not found");
    }
    mInstance  = new FaceDet();
  }

  private FaceDet() {
  }

  /**
   * Set true by any init method that succeeds and set back to false by release(). It gates
   * getFaces, getImageFeatureWithLandmark and isSilentAlive.
   */
  private boolean initOK = false;
  private long mNativeFaceDetContext;

  /**
   * Each action code is a distinct bit (1, 2, 4, 8), so several can be OR-ed into one int and
   * tested with a mask.
   */
  public static final int Action_OpenMouth  = 1;
  public static final int Action_CloseEye   = 2;
  public static final int Action_RightRotate = 4;
  public static final int Action_LeftRotate = 8;


  /**
   * 释放内存
   */
  @Override
  protected void finalize() throws Throwable {
    super.finalize();

    // 销毁人脸模型占用的内存
    release();
  }

  /**
   * 初始化算法所需模型（人脸检测、识别特征提取、静默活体）
   *
   * @param faceDetModelPath 人脸检测模型路径
   * @param landmarkModelPath 识别特征提取模型路径
   * @param featureModelPath 识别特征提取模型参数
   * @param featureModelParam 静默活体模型参数
   * @param gpuModelBin 静默活体模型bin文件
   * @return 0=正常，负数表示异常
   */
  public int initAll(String faceDetModelPath,
                     String landmarkModelPath,
                     String featureModelPath,
                     String featureModelParam,
                     String gpuModelBin) {
    // 检测模型初始化
    int isDetInitOk = -1;
    // The three steps run in order and stop at the first failure, returning that step's code: a
    // detection failure maps to -1, and the other two pass their native codes through. initOK
    // turns true only after all three succeed, so a partial failure leaves it as it was.
    isDetInitOk = FaceDetectionModelInit(faceDetModelPath) ? 0 : -1;
    if (isDetInitOk != 0) {
      LogUtils.e(TAG, "shy init detect face fail");
      return isDetInitOk;
    }

    // 识别特征模型初始化
    int isRecogInitOk = -1;
    isRecogInitOk = jniInitFeature(landmarkModelPath, featureModelPath);
    if (isRecogInitOk != 0) {
      Log.d(TAG, "shy jniInitFeature fail");
      return isRecogInitOk;
    }

    // 静默活体模型初始化
    int liveInit = jniInitSilentLive(featureModelParam, gpuModelBin);
    if (liveInit != 0) {
      Log.d(TAG, "shy jniInitSilentLive fail");
      return liveInit;
    }

    initOK = true;

    return 0;
  } //public int initAll()

  public int initEyeAction(String paramPath, String binPath, String model3DPath) {
    // 眨眼动作模型初始化
    int isActionInitOk = -1;
    // The 0.9 threshold is set before the model loads; isEyeClosed applies the same 0.9 cut-off to
    // the returned scores.
    jniSetEyeThreshold(0.9f);
    isActionInitOk = jniInitNcnnEye(paramPath, binPath, model3DPath);
    if (isActionInitOk == 0) {
      initOK = true;
    }

    return isActionInitOk;
  }

  public int initMouthAction(String paramPath, String binPath) {
    // 张嘴动作模型初始化
    int isActionInitOk = -1;
    // Follows the same order as initEyeAction: threshold first, then the model, and only a 0
    // return marks the instance ready.
    jniSetMouthThreshold(0.9f);
    isActionInitOk = jniInitNcnnMouth(paramPath, binPath);
    if (isActionInitOk == 0) {
      initOK = true;
    }

    return isActionInitOk;
  } //public int initMouthAction(String paramPath, String binPath)

  public int initSilentAlive(String paramPath, String binPath) {
    int ret = jniInitSilentLive(paramPath, binPath);
    if (ret != 0) {
      Log.d(TAG, "shy initSilentAlive fail");
      return ret;
    }

    initOK = true;
    return ret;
  }

  public int initOfflineCompare(String modelPath, String modelParam) {
    // The detection model always comes from the models directory plus a trailing slash; modelPath
    // and modelParam go only to the feature model.
    final String videoPath = StoragePaths.getModelsDir() + "/";
    boolean ret = false;
    int isInitOK = -1;

    //init detect model
    ret = FaceDetectionModelInit(videoPath);
    if (!ret) {
      LogUtils.e(TAG, "shy init detect face fail");
      isInitOK = -1;
      return isInitOK;
    }
    // Detection is set to a minimum face size of 60 and to 4 threads before the feature model
    // loads.
    ret = SetMinFaceSize(60);
    ret = SetThreadsNumber(4);

    //init feature model
    isInitOK = jniInitFeature(modelPath, modelParam);
    if (isInitOK != 0) {
      Log.d(TAG, "shy jniInitFeature fail");
      return isInitOK;
    }

    isInitOK = jniInitNcnnGlass();
    // Only a negative glasses-model code counts as failure; a non-negative code is kept and
    // returned as the method's result, so success here need not be 0.
    if (isInitOK < 0) {
      Log.d(TAG, "shy jniInitNcnnGlass fail");
      return isInitOK;
    }

    initOK = true;

    return isInitOK;
  }

  public boolean initFaceDetect(int minFaceSize, int threadsNumber) {
    // Each setup step runs only if the previous one returned true. The first false is returned and
    // initOK is left unchanged, so an earlier successful init still counts.
    boolean ret = FaceDetectionModelInit(StoragePaths.getModelsDir() + "/");
    if (ret) {
      ret = SetMinFaceSize(minFaceSize);
      if (ret) {
        ret = SetThreadsNumber(threadsNumber);
        if (ret) {
          initOK = true;
        }
      }
    }
    return ret;
  }

  public void release(){
    // The flag is cleared before the native memory is freed, so the gated methods return null or
    // false afterwards instead of calling into released models.
    initOK = false;
    FaceDetectionModelUnInit();
    FreeYuv();
  }


  ////////////////////////////////////////////////////////////
  // +++++++++++++++++++ 算法接口 +++++++++++++++++++
  ////////////////////////////////////////////////////////////

  static public int[] convertByteToColor(byte[] data) {
    // Packs each B, G, R byte triplet into one opaque ARGB int. An empty array gives null, and a
    // length that is not a multiple of 3 gets one extra slot.
    int size = data.length;
    if (size == 0) {
      return null;
    }

    boolean modulo = (size % 3 != 0);
    int[] color = new int[size / 3 + (modulo ? 1:0)];
    if (!modulo) {
      for (int i = 0; i< color.length; i++) {
        // The masks are needed because Java bytes are signed and sign-extend when shifted;
        // data[i*3] lands in the low (blue) byte and data[i*3+2] in red. Example: bytes 0x10,
        // 0x20, 0x30 give 0xFF302010.
        color[i] =  (data[i*3+2] << 16) & 0x00FF0000 |
                (data[i*3+1] << 8) & 0x0000FF00 |
                (data[i*3]) & 0x000000FF |
                0xFF000000;
      }
    } else {
      int i = 0;
      for (i = 0; i< color.length-1; i++) {
        color[i] =  (data[i*3+2] << 16) & 0x00FF0000 |
                (data[i*3+1] << 8) & 0x0000FF00 |
                (data[i*3]) & 0x000000FF |
                0xFF000000;
      }
      // A leftover partial triplet becomes one opaque black pixel, and its 1 or 2 bytes are
      // ignored. Example: 7 bytes give 3 pixels, two from bytes 0-5 and a black third.
      color[i] = (0xFF << 24);
    }
    return color;
  }

  /**
   * 用BGR分量创建Bitmap
   * @param data 输入BGR字节数据
   * @param width 宽
   * @param height 高
   * @return Bitmap
   */
  static public Bitmap createBitmapFromBGR(byte[] data, int width, int height) {
    // A null from an empty array is passed on. Bitmap.createBitmap throws when the array holds
    // fewer than width * height ints; that and any other exception is caught, logged, and null
    // returned.
    int[] pixels = convertByteToColor(data);
    if (pixels == null) {
      return null;
    }

    Bitmap bitmap = null;
    try {
      bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
    catch (Exception e) {
      LogUtils.e(TAG, e.getMessage());
      e.printStackTrace();
    }
    return bitmap;
  }

  static public byte[] getByteBuffer(int size) {
    // Returns the zero-filled backing array of a heap buffer, so the result is a new byte array of
    // the given length.
    ByteBuffer buffer = ByteBuffer.allocate(size);
    return buffer.array();
  }

  /**
   * Being static synchronized, calls lock on the FaceDet class rather than the instance, so
   * conversions serialize with each other but not with the instance-synchronized detection calls.
   */
  static public synchronized native void CompressNV21ToBGR(byte[] data, int srcWidth, int srcHeight,
                                              byte[] outData, int outWidth, int outHeight,
                                              int orientation, boolean mirror);

  // Bitmap转BGR
  static public native void jniBitmap2BGR(Bitmap bitmap, byte[] outData);

  // 初始化人脸检测模型
  public native boolean FaceDetectionModelInit(String faceDetModelPath);



  // 获取人脸定位点
  public synchronized native int[] FaceDetect(byte[] imageDate, int width, int height);

  // 获取人脸定位点,只获取最大人脸
  public synchronized native int[] MaxFaceDetect(byte[] imageDate, int width, int height);

  // yuv转换
  public native boolean InitYuv(int srcWidth, int srcHeight, int dstWidth, int dstHeight);
  public native void FreeYuv();

  /**
   * Both setters are called by initOfflineCompare and initFaceDetect right after the detection
   * model loads.
   */
  public native boolean SetMinFaceSize(int minSize);

  public native boolean SetThreadsNumber(int numberThreads);

  public native boolean SetTimeCount(int timeCount);


  // 调试标签，查看检测模型是否初始化完成时使用
  public native boolean IsFaceDetectInit();

  // 释放人脸检测模型内存
  public native boolean FaceDetectionModelUnInit();

  // JNI判断是否向右旋转
  @Keep
  private synchronized native boolean jniRightRotate(ArrayList<VisionDetRet> results);

  // JNI判断是否向左旋转
  @Keep
  private synchronized native boolean jniLeftRotate(ArrayList<VisionDetRet> results);

  // JNI设置张嘴阈值
  @Keep
  private synchronized native int jniSetMouthThreshold(float threshold);

  // JNI初始化NCNN张嘴模型
  @Keep
  private synchronized native int jniInitNcnnMouth(String paramPath, String binPath);

  /**
   * Returns the mouth scores that isMouthClosed reads at indices 0 and 1; it takes height before
   * width.
   */
  @Keep
  private synchronized native float[] jniGetMouthAction(byte[] imageDate, int height,  int width, VisionDetRet ret);

  // JNI设置闭眼阈值
  @Keep
  private synchronized native int jniSetEyeThreshold(float threshold);

  // JNI初始化NCNN闭眼模型
  @Keep
  private synchronized native int jniInitNcnnEye(String paramPath, String binPath, String modelPath);

  /**
   * Returns the four eye scores that isEyeClosed reads at indices 0 to 3.
   */
  @Keep
  public synchronized native float[] jniGetEyeAction(byte[] imageDate, int height,  int width, VisionDetRet ret);

  // ----------------------------------活体页面接口----------------------------------

  // -------------------干扰判断(眼镜、纸张)
  public native int jniInitNcnnGlass();
  /**
   * hasGlass uses index 1 of this result as the glasses score and only logs index 0.
   */
  public synchronized native float[] jniGetGlassScore(byte[] imageDate, int height,  int width, VisionDetRet ret);
  public native int jniInitNcnnPaper();
  public native int jniSetPaperThreshold(float threshold);
  public synchronized native float[] jniGetPaperScore(byte[] imageDate, int height,  int width, VisionDetRet ret);

  // -------------------活体评分
  public native int jniInitNcnnLiveness();
  public native int jniSetLivenessThreshold(float threshold);
  public synchronized native float[] jniGetLivenessScore(byte[] imageDate, int height,  int width, VisionDetRet ret);
  public synchronized native float[] jniGetLivenessScoreLocal(byte[] imageDate, int height,  int width);

  // 人脸光照判断
  public native int jniIsFaceGoodLight(byte[] imageDate, int height,  int width, VisionDetRet ret);

  // JNI初始化静默活体模型
  @Keep
  private synchronized native int jniInitSilentLive(String paramPath, String binPath);

  // 获取活体评分, 能获取到最大人脸活体评分.
  @Keep
  private synchronized native float[] jniGetLiveScore(Bitmap faceBmp, VisionDetRet ret);

  // ----------------------------------人脸识别接口----------------------------------

  // JNI初始化特征提取模型
  @Keep
  private synchronized native int jniInitFeature(String modelPath, String featureModelParam);

  // JNI获取特征向量
  @Keep
  public synchronized native float[] jniGetFeature(byte[] imageDate, int height,  int width, VisionDetRet ret);


  // ----------------------------------不同人脸检测功能封装----------------------------------
  /**
   * 检测当前帧，返回所有检测到的人脸结果信息
   * @return 检测到的人脸信息列表
   */
  @Nullable
  @WorkerThread
  public synchronized List<VisionDetRet> detect(@NonNull byte[] imageData, int height, int width){
    // Passes height and width through unchanged, so getFaces' rules apply: null when not ready and
    // null when no face is found.
    return getFaces(imageData, height, width, false);
  }

  /**
   * 检测当前帧，只返回最大尺寸人脸的检测结果
   * @return 检测到的最大人脸信息
   */
  @Nullable
  @WorkerThread
  public synchronized List<VisionDetRet> detectMaxFace(@NonNull byte[] imageData,
                                          int width,
                                          int height){
    return getFaces(imageData, width, height, true);
  }

  /**
   * 获取当前帧中的所有人脸
   * @param imageData : 当前帧YUV码流
   * @param height : 视频帧高
   * @param width : 视频帧宽
   * @param maxDetect : true表示仅检测最大尺寸人脸；false表示检测所有符合人脸尺寸的人脸
   * @return : 各个人脸检测结果信息列表，未初始化或未检测到人脸时为null
   */
  @Nullable
  @WorkerThread
  public synchronized List<VisionDetRet> getFaces(@NonNull byte[] imageData,
                                                  int height,
                                                  int width,
                                                  boolean maxDetect) {
    // initOK is shared by every init method, so passing this check proves only that some init
    // succeeded, not which models are loaded.
    if(!initOK){
      return null;
    }

    List<VisionDetRet> result = new ArrayList<>();

    int[] faceInfo;
    if (maxDetect) {
      faceInfo = MaxFaceDetect(imageData, height, width);
    } else {
      faceInfo = FaceDetect(imageData, height, width);
    }


    // 过滤掉未检测到人脸的情况
    if (faceInfo == null || faceInfo.length <= 1) {
      LogUtils.d(TAG, ">>>未检测到人脸" );
      return null;
    }

    // Index 0 is the face count, followed by 14 ints per face from index 1: four values for the
    // VisionDetRet constructor, five landmark x values, then five landmark y values. For face i=1
    // the block starts at 15, so landmark 0 pairs x at 19 with y at 24. The array must hold at
    // least faces * 14 + 1 ints.
    int faces = faceInfo[0];
    LogUtils.d(TAG, ">>>人脸数目" + faces);
    for (int i = 0; i < faces; ++i) {
      VisionDetRet ret = new VisionDetRet(
          faceInfo[i*14+0+1],  faceInfo[i*14+1+1],
          faceInfo[i*14+2+1],  faceInfo[i*14+3+1]);
      // +++++++++++++++++++获取5个人脸关键点+++++++++++++++++++
      ret.addLandmark(faceInfo[i*14+4+1], faceInfo[i*14+9+1]);
      ret.addLandmark(faceInfo[i*14+5+1], faceInfo[i*14+10+1]);
      ret.addLandmark(faceInfo[i*14+6+1], faceInfo[i*14+11+1]);
      ret.addLandmark(faceInfo[i*14+7+1], faceInfo[i*14+12+1]);
      ret.addLandmark(faceInfo[i*14+8+1], faceInfo[i*14+13+1]);
      // 获取检测结果
      result.add(ret);
    }
    return result;
  }

  @Nullable
  @WorkerThread
  public boolean leftRotate(ArrayList<VisionDetRet> results) {
    // Returns the native decision computed over the supplied history of detection results.
    return jniLeftRotate(results);
  }

  @Nullable
  @WorkerThread
  public boolean rightRotate(ArrayList<VisionDetRet> results) {
    return jniRightRotate(results);
  }



  // +++++++++++++++++++++++ 人脸位置判断 +++++++++++++++++++++++
  public boolean faceFront(VisionDetRet ret) {
    // Compares the horizontal gaps from landmark 2 to landmarks 0 and 1, each truncated to int.
    // The face is frontal when each gap is more than half the other. Example: gaps 30 and 20 give
    // 1.5 and 0.67, frontal; gaps 30 and 10 give 3 and 0.33, not frontal.
    PointFloat teye = new PointFloat(ret.getFaceLandmarks().get(0).mX,ret.getFaceLandmarks().get(0).mY);
    PointFloat zuoeye = new PointFloat(ret.getFaceLandmarks().get(1).mX,ret.getFaceLandmarks().get(1).mY);
    int temp1 = (int)Math.abs(teye.mX - ret.getFaceLandmarks().get(2).mX);
    int temp2 = (int)Math.abs(ret.getFaceLandmarks().get(2).mX - zuoeye.mX);

    float tempp1 = (float)temp1/(float)temp2;
    float tempp2 = (float)temp2/(float)temp1;

    Log.d(com.evvemex.dlib.FaceDet.TAG, "shy tempp1="+tempp1 +"tempp1="+tempp2);
    if (tempp1 > 0.5 && tempp2 > 0.5){
      return true;
    }
    return false;
  }

  // 判断人脸是否离中心点比较远
  public boolean tooFarFromCenter(VisionDetRet ret, int width, int height) {
    // Treats landmark 2 as the face centre and flags it when it is more than 50 units from the
    // frame centre on either axis. Example: a 640x480 frame has centre (320, 240), and landmark 2
    // at (380, 250) is 60 off in x, so the result is true.
    List<PointFloat> ps = ret.getFaceLandmarks();
    // 获取人脸位置中心点与屏幕中心点距离
    float distanceX = Math.abs(ps.get(2).mX - width/2.0f);
    float distanceY = Math.abs(ps.get(2).mY - height/2.0f);
    if (distanceX > 50 || distanceY > 50) {
      return true;
    }
    return false;
  }

  // 根据眼睛睁开幅度和嘴巴张开幅度判断人脸状态
  public boolean isGoodFace(VisionDetRet ret){
    // Needs at least 67 landmarks, or get throws IndexOutOfBoundsException. Eye openness averages
    // two vertical gaps per eye, then both eyes. Example: eye gaps 8 and 6, then 7 and 7, give 7 >
    // 6, and a mouth gap of 3 < 6 makes the face good.
    List<PointFloat> ps = ret.getFaceLandmarks();
    float eye = Math.abs(ps.get(41).mY - ps.get(37).mY);
    eye = (eye + Math.abs(ps.get(40).mY - ps.get(38).mY)) / 2;
    float otherEye = Math.abs(ps.get(47).mY - ps.get(43).mY);
    otherEye = (otherEye + Math.abs(ps.get(46).mY - ps.get(44).mY)) / 2;
    eye = (eye + otherEye) / 2;
    float mouth = Math.abs(ps.get(66).mY - ps.get(62).mY);
    LogUtils.e(TAG, "eye is " + eye + " mouth is " + mouth);
    if (eye > 6.0f && mouth < 6.0f) {
      return true;
    }
    return false;
  }

  public boolean isDownHead(VisionDetRet ret){
    // Head down means landmark 33 has a larger y than the midpoint of landmarks 3 and 13; needs at
    // least 34 landmarks.
    List<PointFloat> ps = ret.getFaceLandmarks();
    LogUtils.e(TAG, "shy 低头 " + ps.get(33).mY + ", " + ps.get(3).mY + ", " + ps.get(13).mY);
    if (ps.get(33).mY > (ps.get(3).mY+ps.get(13).mY)/2){
      return true;
    }
    return false;
  }

  public boolean isUpHead(VisionDetRet ret){
    // Mirrors isDownHead: landmark 33 must have a smaller y than the midpoint of landmarks 1 and
    // 15.
    List<PointFloat> ps = ret.getFaceLandmarks();
    LogUtils.e(TAG, "shy 抬头 " + ps.get(33).mY + ", " + ps.get(1).mY + ", " + ps.get(15).mY);
    if (ps.get(33).mY < (ps.get(1).mY+ps.get(15).mY)/2){
      return true;
    }
    return false;
  }

  public boolean tooFast(ArrayList<VisionDetRet> results) {
    // Null or single-entry lists return false because a movement needs two frames; only the last
    // two entries are compared, whatever the list length.
    if (results == null) {
      return false;
    }
    if (results.size() < 2) {
      return false;
    }

    final int offset = 20;
    boolean isTooFast = false;
    VisionDetRet prev = results.get(results.size()-2);
    VisionDetRet curr = results.get(results.size()-1);
    // The double minus makes x (right + left) / 2, the box centre; y is (bottom + top) / 2, the
    // box centre too. A change above 20 on either axis between the last two frames counts as too
    // fast.
    float prevX = (prev.getRight() - -prev.getLeft())/2;
    float currX = (curr.getRight() - -curr.getLeft())/2;
    float prevY = (prev.getBottom() + prev.getTop())/2;
    float currY = (curr.getBottom() + curr.getTop())/2;
    float distanceX = Math.abs(prevX - currX);
    float distanceY = Math.abs(prevY - currY);
    LogUtils.d(TAG, "tooFast " + distanceX + ", " + distanceY);
    // Example: a box centre y moving from 200 to 225 differs by 25 > 20, so the move is too fast;
    // a change of exactly 20 is not.
    if (distanceX > offset || distanceY > offset) {
      isTooFast = true;
    }

    return isTooFast;
  }

  // +++++++++++++++++++++++ 人脸识别部分 +++++++++++++++++++++++

  // 特征值归一化，方便计算
  private float[] normalizeFeature(float[] feature) {
    // Scales the array in place to unit length and returns the same array. Example: [3, 4] has
    // norm 5 and becomes [0.6, 0.8]. A zero vector is returned unchanged, which avoids dividing by
    // zero.
    if(feature == null){
      return null;
    }
    float norm = 0;
    for (int k = 0; k < feature.length; k++) {
        norm += feature[k] * feature[k];
    }
    norm = (float) Math.sqrt(norm);

    if(norm == 0) {
      return feature;
    }

    for (int k = 0; k < feature.length; k++) {
        feature[k] = feature[k] / norm;
    }
    Log.d(TAG, "normalizeFeature");
    Log.d(TAG, Arrays.toString(feature));
    return feature;
  }

  /**
   * 计算两个特征值的相似度
   * @param firstFeatureVector：第一个特征值
   * @param secondFeatureVector：第二个特征值
   * @return 两个特征向量相似度得分
   */
  public float getSimilarityOfFeatures(float[] firstFeatureVector, float[] secondFeatureVector){
    // For unit vectors the distance lies in 0..2, and 1 - (d/2)^2 equals (1 + cosine) / 2, scaled
    // here to 0..100. Example: d = 0 gives 100, d = 1 gives 75, d = 2 gives 0. A null input yields
    // distance 2 and so a score of 0.
    float distance = getFeatureDistance(firstFeatureVector,secondFeatureVector);
    // 欧式距离转化为相似度阈值
    double value = 1 - Math.pow(distance/2, 2);

    return (float) (value * 100.0f);
  }

  /**
   * 计算两个特征值的欧式距离
   * @param firstFeatureVector：第一个特征值
   * @param secondFeatureVector：第二个特征值
   * @return 第一个特征值和目标集特征值的欧式距离
   */
  public float getFeatureDistance(float[] firstFeatureVector, float[] secondFeatureVector) {
    Log.d(TAG, "getFeatureDistance");
    if(firstFeatureVector == null || secondFeatureVector == null){
      return 2.0f; // 欧氏距离有效范围在0-2之间(归一化之后)
    }

    float distance = 0;
    // Only the first min(length) elements are compared, so vectors of different lengths do not
    // throw; the longer one's tail is ignored.
    for (int i = 0; i < firstFeatureVector.length && i < secondFeatureVector.length; i++) {
      distance += (firstFeatureVector[i] - secondFeatureVector[i]) * (firstFeatureVector[i] - secondFeatureVector[i]);
    }
    distance = (float) Math.sqrt(distance);
    Log.d(TAG, String.valueOf(distance));
    return distance;
  }

  /**
   * 获取图片最大人脸的特征值
   */
  public float[] getImageFeature(byte[] imageData, int height, int width) {
    // 获取最大人脸检测信息
    List<VisionDetRet> results = detectMaxFace(imageData,height,width);

    // Null and empty both mean no face; only the first entry of the max-face result is used.
    if (results == null || results.isEmpty()) {
      LogUtils.d(TAG, "未检测到人脸");
      return null;
    }


    float[] featureData = getImageFeatureWithLandmark(imageData, height, width, results.get(0));
    return featureData;
  }

  /**
   * 提取图片中对应人脸的特征值,带有人脸关键点位置
   */
  public float[] getImageFeatureWithLandmark(byte[] srcData, int width, int height, VisionDetRet landmark) {
    Log.d(TAG, "getImageFeatureWithLandmark");

    // The gate returns null before any native call. A null from the native extractor also passes
    // through normalizeFeature as null.
    if(!initOK){
      return null;
    }

    return normalizeFeature(jniGetFeature(srcData, width, height, landmark));
  }

  public boolean isInitDone() {
    return initOK;
  }

  // 静默活体判断, 评分低于0.01视为活体
  public boolean isSilentAlive(Bitmap faceBmp, VisionDetRet ret) {
    // Returns false when no init has succeeded, when the native score is null or empty, or when
    // score[0] is 0.01 or more; only the first element is used.
    if (initOK) {
      float[] score = jniGetLiveScore(faceBmp, ret);
      if (score != null && score.length > 0) {
        LogUtils.e(TAG, "shy isSilentAlive = " + score[0]);
        if (score[0] < 0.01) {
          return true;
        }
      }
    }
    return false;
  }

  // 返回人脸是否戴眼镜, 戴眼镜返回true, 否则返回false.
  public boolean hasGlass(byte[] imageData, int height,  int width, VisionDetRet ret) {
    // A null from native gives false; otherwise only index 1 decides and must exceed 0.90. The
    // array needs at least two elements.
    float[] glass = jniGetGlassScore(imageData, height, width, ret);
    if (glass == null) {
      LogUtils.e(TAG, "shy hasGlass error");
      return false;
    } else {
      LogUtils.e(TAG, "shy 眼镜值=" + glass[0] + ", " + glass[1]);
      if (glass[1] > 0.90f) {
        return true;
      }
    }
    return false;
  }

  /**
   * 根据人脸定位，检测当前人脸是否张嘴
   * @return 当前人脸是否张嘴（1表示闭嘴，2表示张嘴，3表示出错或无法判定）
   */
  public int isMouthClosed(byte[] imageData, int height,  int width, VisionDetRet ret) {
    int state = 3;
    float[] rate = jniGetMouthAction(imageData, height, width, ret);
    if (rate == null) {
      LogUtils.e(TAG, "shy isMouthClosed error");
      return state;
    }
    LogUtils.e(TAG, "shy 新模型 张嘴值=" + rate[0] + ", " + rate[1]);
    // rate[0] is tested first, so when both scores exceed 0.9 the result is 1, and when neither
    // does it stays 3. Example: {0.2, 0.95} gives 2.
    if (rate[0] > 0.9f) {
      state = 1;
    }
    else if (rate[1] > 0.9f) {
      state = 2;
    }
    return state;
  }

  /**
   * 根据人脸定位，检测当前人脸是否闭眼
   * @param imageData 图像数据
   * @param height 高
   * @param width 宽
   * @param ret 人脸检测结果
   * @return 当前人脸眼睛状态（1、2为两种判定结果，3表示出错或无法判定）
   */
  public int isEyeClosed(byte[] imageData, int height,  int width, VisionDetRet ret) {
    int state = 3;
    float[] rate = jniGetEyeAction(imageData, height, width, ret);
    if (rate == null) {
      LogUtils.e(TAG, "shy isEyeClosed error");
      return state;
    }
    LogUtils.e(TAG, "shy ++新模型 眨眼值=" + rate[0] + ", " + rate[1] + ", " + rate[2] + ", " + rate[3]);
    // Each state needs both of its paired scores above 0.90: indices 0 and 2 for state 1, indices
    // 1 and 3 for state 2. Example: {0.95, 0.02, 0.6, 0.3} fails both pairs and stays 3.
    if (rate[0] > 0.90f && rate[2] > 0.90f) {
      state = 1;
    }
    else if (rate[1] > 0.90f && rate[3] > 0.90f) {
      state = 2;
    }

    return state;
  }

}
