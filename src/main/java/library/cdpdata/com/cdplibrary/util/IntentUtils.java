package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * 活体检测结果
 */
public class IntentUtils {

    /**
     * 读取活体检测图片: the picture of the face the liveness screen checked, which it leaves in its
     * result folder on external storage (CDPDataApi.RESULT_PATH), looked up at the time of reading;
     * null when there is no picture or it cannot be decoded.
     */
    public static Bitmap getBimmapFromPath() {
        return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
                "sensetime/interactive_liveness/image.jpg").getPath());
    }
}
