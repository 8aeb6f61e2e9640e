/*
 * Provides the file and image helpers used by the liveness code. It copies raw resources and asset
 * trees to disk. It turns an image file into a Base64 string, downsampling any file of 2 MB or
 * more through getSmallBitmap and calculateInSampleSize and re-encoding it as JPEG. It also saves
 * a bitmap as a randomly named JPEG, on external storage when sdCardAvailable reports it mounted
 * and otherwise in the app's internal files directory.
 */
package hf.liveness.detect.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.util.Log;

import hf.liveness.detect.data.ErrorMsg;
import hf.liveness.detect.encrypt.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Fixed absolute directory that saveBitmap uses whenever external storage is mounted; the
     * trailing slash lets a generated file name be appended directly.
     */
    private static final String SD_PATH = "/sdcard/hf/photo/";
    /**
     * Suffix appended to the app's internal files directory when external storage is not mounted;
     * it also ends with a slash for direct concatenation.
     */
    private static final String IN_PATH = "/hf/photo/";

    /**
     * 计算采样率 图片缩放
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Starts at 2, so an image that already fits inside both requested bounds is still decoded
        // at half size, as is one whose bounds failed to decode and left outWidth and outHeight at
        // -1.
        int inSampleSize = 2;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            // Example: a 1200x1600 image with reqWidth 480 and reqHeight 800 gives heightRatio
            // round(2.0)=2 and widthRatio round(2.5)=3, and the smaller value, 2, is returned; a
            // ratio such as 1.4 rounds to 1, which means no downsampling.
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Streams the raw resource into targetPath in 1 KB chunks and overwrites any existing file.
     * Every exception is only printed, so the method returns normally whether or not the copy
     * succeeded.
     */
    @NonNull
    public final static void copyFileFromRawToOthers(@NonNull final Context context, @RawRes final int id, @NonNull final String targetPath) {
        InputStream in = context.getResources().openRawResource(id);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetPath);
            byte[] buff = new byte[1024];
            int read;
            // The loop also stops on a read of 0 bytes, not only on -1 at the end of the stream.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies recursively: an asset path that lists children is treated as a directory, created
     * under newPath, and each child is copied under the same relative name. Any other path is
     * opened and copied as a single file.
     */
    public static void copyFilesFromAssets(@NonNull Context context, String oldPath, String newPath) throws IOException {
        String fileNames[] = context.getAssets().list(oldPath);

        // An empty asset directory also lists zero entries, so it takes the file branch, where
        // opening it as a file throws IOException to the caller.
        if (fileNames.length > 0) {
            // directory
            File file = new File(newPath);
            file.mkdirs();
            for(String fileName : fileNames) {
                copyFilesFromAssets(context, oldPath + "/" + fileName, newPath+"/"+fileName);
            }
        } else {
            // file
            InputStream is = context.getAssets().open(oldPath);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(new File(newPath));

                byte[] buffer = new byte[1024];
                int byteCount;
                while((byteCount=is.read(buffer))!=-1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
            } finally {
                // The nested finally closes the output stream even if closing the asset stream
                // throws.
                try {
                    is.close();
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }
    }

    /**
     * 生成图片文件名
     */
    private static String generateFileName() {
        // A random UUID string of 36 characters makes collisions between saved photos practically
        // impossible.
        return UUID.randomUUID().toString();
    }

    /**
     * 图片转base64字符串
     */
    public static String getImageBase64String(String path) {

        // Returns the Base64 of the file's bytes, or null on any failure. The bytes are the
        // original ones for files under 2 MB and a re-encoded downsampled JPEG otherwise.
        String base64map = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);

            byte[] size;

            Log.e("dev------status", "size=" + fis.available() + ",size=" + (fis.available() / 1024 / 1024)); //现在压缩为<2M

            // available() serves as the file size, and integer division gives whole megabytes. For
            // example, 2,500,000 bytes gives 2 and takes the downsampling branch, while 2,000,000
            // bytes gives 1.
            if ((fis.available() / 1024 / 1024) >= 2) {
                // If the file cannot be decoded, getSmallBitmap returns null, compress then
                // throws, and the generic catch leaves the result null.
                Bitmap mBitmap = FileUtils.getSmallBitmap(path, 480, 800);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss minimal; the size reduction comes from the sampled
                // decode, not from compression.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                size = outputStream.toByteArray();
            } else {
                size = StreamUtils.readAllBytes(fis);
            }

            base64map = Base64.encode(size);
        } catch (IOException e) {
            e.printStackTrace();

            // Falls back to the message registered under code "98" when the exception carries
            // none. The message is only logged and null is still returned.
            String errorMsg = e.getMessage() != null ? e.getMessage() : ErrorMsg.getErrorMsg("98");

            LogUtils.d(TAG, "errorMsg: " + errorMsg);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {

                }
            }
        }
        return base64map;
    }

    /**
     * Absolute path of the primary external storage root.
     */
    public static String getSDRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 根据路径获得突破并压缩返回bitmap用于显示
     *
     * @param reqWidth  要求的图片宽度
     * @param reqHeight 要求图片的高度 480 800
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth,
                                        int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads width and height into options without allocating pixels, so
        // calculateInSampleSize can pick a scale before the full decode.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null if the file is missing or not a decodable image.
        Bitmap bm = BitmapFactory.decodeFile(filePath, options);

        return bm;
    }

    /**
     * 保存图片并返回路径
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        // Writes the bitmap as a quality-100 JPEG under a new UUID name and returns its absolute
        // path, or null if any IOException occurs.
        String path = "";
        //判断sd是否存在
        boolean isSdCard = FileUtils.sdCardAvailable();
        if (isSdCard) {
            path = SD_PATH;
        } else {
            path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
        }
        File f;
        FileOutputStream fOut = null;
        try {
            f = new File(path + generateFileName() + ".jpg");
            if (!f.exists()) {
                // Creates the photo directory on first use; the file is new each time because its
                // name is random.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            fOut = new FileOutputStream(f);
            //把位图的压缩信息写入到一个指定的输出流中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            //把缓存在流中的数据全部写出到输出端
            fOut.flush();
            //关闭流
            fOut.close();

        } catch (IOException e) {
            //把异常信息打印到标准的错误输出流中
            e.printStackTrace();
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
            // The catch closes any opened stream itself, because the close in the try is skipped
            // when an earlier step throws.
            return null;
        }
        return f.getAbsolutePath();
    }

    /**
     * 判断内存卡是否存在.
     */
    public static boolean sdCardAvailable() {
        // Only MEDIA_MOUNTED counts as available, so storage mounted read-only returns false and
        // saving falls back to internal storage.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
