/*
 * Builds the fixed file paths the liveness code uses under external storage. App output goes in an
 * "hfalive" folder, and the eye and mouth model files plus a temporary eye image go in a separate
 * "models" folder.
 */
package hf.liveness.detect.data;

import android.os.Environment;

public class StoragePaths {
    /**
     * Evaluated once when the class is first used, so a storage change after that is not picked
     * up.
     */
    public static final String baseDir  = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String getAppDir() {
        return baseDir + "/hfalive";
    }

    public static String getAliveImagePath() {
        return getAppDir() + "/alive.jpg";
    }

    public static String getModelsDir() {
        return baseDir + "/models";
    }

    public static String getEyeParamPath() {
        return getModelsDir() + "/lenet_eye.param";
    }

    public static String getEyeBinPath() {
        return getModelsDir() + "/lenet_eye.bin";
    }

    public static String getMouthParamPath() {
        return getModelsDir() + "/lenet_mouth.param";
    }

    public static String getMouthBinPath() {
        return getModelsDir() + "/lenet_mouth.bin";
    }

    /**
     * The temporary eye image sits in the models folder, not the app folder.
     */
    public static String getTmpEyeImagePath() {
        return getModelsDir() + "/tmp_eye_img.jpg";
    }
}
