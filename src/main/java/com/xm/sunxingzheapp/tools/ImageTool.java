package com.xm.sunxingzheapp.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;

import com.xm.sunxingzheapp.response.bean.ResponseAllNetworkCoords;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Picture helpers: map marker icons with a label, scaled photo loading, Base64 upload text and
 * file URIs for the camera.
 */
public class ImageTool {

    /**
     * Receives a marker icon once it is drawn.
     */
    public interface NetIconListener {
        void setMarket(Bitmap bitmap);
    }

    /**
     * The icon resId with text drawn in its middle in white.
     */
    public static Bitmap getBitmap(String text, Context context, int resId) {
        return drawTextOnIcon(text, context, resId, Color.WHITE);
    }

    /**
     * The icon resId with text drawn in its middle in textColor.
     */
    public static Bitmap getBitmap1(String text, Context context, int resId, int textColor) {
        return drawTextOnIcon(text, context, resId, textColor);
    }

    /**
     * A cluster marker icon: resId labelled with text in textColor. The icon is handed to listener
     * (when given) and also returned, for callers that add the marker either way. point is the
     * network the marker stands for; the icon is drawn from the local resource whatever it is.
     */
    public static Bitmap getBitmap(String text, Context context, int resId, int textColor,
                                   ResponseAllNetworkCoords.Point point, NetIconListener listener) {
        Bitmap bitmap = drawTextOnIcon(text, context, resId, textColor);
        if (listener != null) {
            listener.setMarket(bitmap);
        }
        return bitmap;
    }

    /**
     * Draws text centred on a mutable copy of the icon. The text size starts at a third of the
     * icon height and shrinks until the text fits the icon's width.
     */
    private static Bitmap drawTextOnIcon(String text, Context context, int resId, int textColor) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), resId);
        if (icon == null) {
            // A resource that is not a bitmap still gives a marker, as a plain square.
            int size = Tools.dp2px(30);
            icon = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            icon.eraseColor(Color.parseColor("#2eaedd"));
        }
        Bitmap bitmap = icon.copy(Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(text)) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        float textSize = bitmap.getHeight() / 3f;
        paint.setTextSize(textSize);
        while (textSize > 6 && paint.measureText(text) > bitmap.getWidth() * 0.85f) {
            textSize -= 1;
            paint.setTextSize(textSize);
        }
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The label sits in the round upper part of the pin, a little above the middle.
        float y = bitmap.getHeight() * 0.45f + bounds.height() / 2f;
        canvas.drawText(text, bitmap.getWidth() / 2f, y, paint);
        return bitmap;
    }

    /**
     * 放大当前的图片: the selected marker icon at 1.3 times its size.
     */
    public static Bitmap big(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.3f, 1.3f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A photo decoded at a reduced sample size that still covers reqWidth x reqHeight, turned
     * upright by its EXIF orientation. Null when the file cannot be decoded.
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        Bitmap bitmap = getSmallBitmapNorotate(filePath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        int degree = readPictureDegree(filePath);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The same reduced decode, left as stored.
     */
    public static Bitmap getSmallBitmapNorotate(String filePath, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The largest power of two that keeps both sides at or above the requested size.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The rotation in degrees the EXIF data of the photo asks for; 0 without it.
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 图片转 Base64: the picture as JPEG at quality 80, Base64 without line breaks. Null for a
     * null picture.
     */
    public static String bitmap2StrByBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A content:// URI for the file through the app's FileProvider (authority: package name +
     * ".fileprovider"), which the camera and the media scanner accept; a file:// URI before
     * Android 7.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * The file path of a picked picture: the path of a file:// URI, or the DATA column of a
     * content:// one. Null when it cannot be found.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
