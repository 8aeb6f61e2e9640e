package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import library.cdpdata.com.cdplibrary.CDPDataApi;

/**
 * 活体检测结果
 */
public class IntentUtils {

    /**
     * Where the liveness screen leaves the picture of the face it checked.
     */
    private static final String IMAGE_PATH = CDPDataApi.RESULT_PATH + "image.jpg";

    /**
     * 读取活体检测图片: null when there is no picture or it cannot be decoded.
     */
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(IMAGE_PATH);
    }
}
