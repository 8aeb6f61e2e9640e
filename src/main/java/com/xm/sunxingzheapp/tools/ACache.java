/*
 * Singleton disk cache under getCacheDir()/ACache. A key maps to a file named by key.hashCode().
 * Strings are stored as their bytes in the default charset and bitmaps as PNG. A read loads the
 * whole file into memory and then decodes it, so any read failure reads as absent.
 */
package com.xm.sunxingzheapp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 磁盘缓存: each key is one file in the app's cache folder "ACache", holding a string or a PNG.
 */
public class ACache {

    /**
     * Created by the first get() call; get is synchronized, so concurrent callers share one
     * instance.
     */
    private static ACache aCache;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // The result of mkdirs is not checked; if the folder already exists, nothing changes.
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (aCache == null) {
            aCache = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return aCache;
    }

    private File file(String key) {
        // The name is the decimal hash and can be negative, for example "-1234".
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        // getBytes and getAsString's new String both use the default charset, so text round-trips
        // on the same device.
        write(key, value.getBytes());
    }

    public void put(String key, Bitmap value) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            // PNG is lossless, so the quality value of 100 does not affect the result.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data);
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        // Returns false when no file exists for the key.
        return file(key).delete();
    }

    public void clear() {
        // listFiles returns null when the folder is missing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void write(String key, byte[] data) {
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        // A missing file reads as null rather than as an error.
        if (!f.exists()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            // The length is cast to int, and the whole file is held in one array.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            // An I/O failure is reported the same way as a missing key.
            return null;
        }
    }
}
