package hf.liveness.detect.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns camera pictures upright: the front camera delivers them turned by the angle that
 * HFLivenessSDK's picture rotation holds (270 by default).
 */
public class ImageRotator {

    private static ImageRotator sInstance = new ImageRotator();

    private ImageRotator() {
    }

    public static ImageRotator getInstance() {
        return sInstance;
    }

    /**
     * Rotates clockwise by degrees. An angle that is a multiple of 360 returns the bitmap itself;
     * otherwise a new bitmap is returned and the input is left as it is. 90 and 270 swap width and
     * height.
     */
    public Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
