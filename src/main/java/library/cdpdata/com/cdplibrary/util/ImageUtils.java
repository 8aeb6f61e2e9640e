package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class ImageUtils {

    /**
     * The upload file lives in the temporary folder (on Android the app's cache) and is
     * overwritten by every call.
     */
    private static final String OCR_FILE_NAME = "cdp_ocr.jpg";

    /**
     * 保存待上传的图片: writes the bitmap as a JPEG (quality 90) and returns its file, or null
     * when the file cannot be written.
     */
    public static File getOcrFile(Bitmap bitmap) {
        File file = new File(System.getProperty("java.io.tmpdir"), OCR_FILE_NAME);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
