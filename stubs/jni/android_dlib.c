/*
 * Stand-in for FaceDet's native library android_dlib (com.evvemex.dlib.FaceDet), which no registry
 * serves. It has no face models and no detector: every model load fails, settings are taken, and
 * no frame holds a face, a score or a feature. FaceDet's callers take their own failure paths.
 * The build compiles it with gcc into ${build.dir}/native, on the tests' java.library.path.
 */
#include <jni.h>

#define FACE_DET(name) JNICALL Java_com_evvemex_dlib_FaceDet_##name
#define FRAME jbyteArray data, jint height, jint width

JNIEXPORT void FACE_DET(CompressNV21ToBGR)(JNIEnv *env, jclass c, jbyteArray data, jint srcWidth,
        jint srcHeight, jbyteArray outData, jint outWidth, jint outHeight, jint orientation,
        jboolean mirror) {}
JNIEXPORT void FACE_DET(jniBitmap2BGR)(JNIEnv *env, jclass c, jobject bitmap, jbyteArray outData) {}

/* no models to load */
JNIEXPORT jboolean FACE_DET(FaceDetectionModelInit)(JNIEnv *env, jobject o, jstring path) { return JNI_FALSE; }
JNIEXPORT jint FACE_DET(jniInitNcnnMouth)(JNIEnv *env, jobject o, jstring param, jstring bin) { return -1; }
JNIEXPORT jint FACE_DET(jniInitNcnnEye)(JNIEnv *env, jobject o, jstring param, jstring bin, jstring model) { return -1; }
JNIEXPORT jint FACE_DET(jniInitNcnnGlass)(JNIEnv *env, jobject o) { return -1; }
JNIEXPORT jint FACE_DET(jniInitNcnnPaper)(JNIEnv *env, jobject o) { return -1; }
JNIEXPORT jint FACE_DET(jniInitNcnnLiveness)(JNIEnv *env, jobject o) { return -1; }
JNIEXPORT jint FACE_DET(jniInitSilentLive)(JNIEnv *env, jobject o, jstring param, jstring bin) { return -1; }
JNIEXPORT jint FACE_DET(jniInitFeature)(JNIEnv *env, jobject o, jstring model, jstring param) { return -1; }
JNIEXPORT jboolean FACE_DET(IsFaceDetectInit)(JNIEnv *env, jobject o) { return JNI_FALSE; }
JNIEXPORT jboolean FACE_DET(FaceDetectionModelUnInit)(JNIEnv *env, jobject o) { return JNI_TRUE; }
JNIEXPORT jboolean FACE_DET(InitYuv)(JNIEnv *env, jobject o, jint srcWidth, jint srcHeight, jint dstWidth, jint dstHeight) { return JNI_TRUE; }
JNIEXPORT void FACE_DET(FreeYuv)(JNIEnv *env, jobject o) {}

/* settings are taken */
JNIEXPORT jboolean FACE_DET(SetMinFaceSize)(JNIEnv *env, jobject o, jint size) { return JNI_TRUE; }
JNIEXPORT jboolean FACE_DET(SetThreadsNumber)(JNIEnv *env, jobject o, jint n) { return JNI_TRUE; }
JNIEXPORT jboolean FACE_DET(SetTimeCount)(JNIEnv *env, jobject o, jint n) { return JNI_TRUE; }
JNIEXPORT jint FACE_DET(jniSetMouthThreshold)(JNIEnv *env, jobject o, jfloat t) { return 0; }
JNIEXPORT jint FACE_DET(jniSetEyeThreshold)(JNIEnv *env, jobject o, jfloat t) { return 0; }
JNIEXPORT jint FACE_DET(jniSetPaperThreshold)(JNIEnv *env, jobject o, jfloat t) { return 0; }
JNIEXPORT jint FACE_DET(jniSetLivenessThreshold)(JNIEnv *env, jobject o, jfloat t) { return 0; }

/* no face in any frame */
JNIEXPORT jintArray FACE_DET(FaceDetect)(JNIEnv *env, jobject o, FRAME) { return NULL; }
JNIEXPORT jintArray FACE_DET(MaxFaceDetect)(JNIEnv *env, jobject o, FRAME) { return NULL; }
JNIEXPORT jboolean FACE_DET(jniRightRotate)(JNIEnv *env, jobject o, jobject results) { return JNI_FALSE; }
JNIEXPORT jboolean FACE_DET(jniLeftRotate)(JNIEnv *env, jobject o, jobject results) { return JNI_FALSE; }
JNIEXPORT jfloatArray FACE_DET(jniGetMouthAction)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetEyeAction)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetGlassScore)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetPaperScore)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetLivenessScore)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetLivenessScoreLocal)(JNIEnv *env, jobject o, FRAME) { return NULL; }
JNIEXPORT jint FACE_DET(jniIsFaceGoodLight)(JNIEnv *env, jobject o, FRAME, jobject ret) { return -1; }
JNIEXPORT jfloatArray FACE_DET(jniGetLiveScore)(JNIEnv *env, jobject o, jobject bitmap, jobject ret) { return NULL; }
JNIEXPORT jfloatArray FACE_DET(jniGetFeature)(JNIEnv *env, jobject o, FRAME, jobject ret) { return NULL; }
