/*
 * Reads assets and input streams. openAsset returns null instead of throwing when an asset cannot
 * be opened. readAsString decodes a whole stream as UTF-8, reading one byte at a time, and
 * readAllBytes collects the raw bytes in 1 KB chunks. Neither reader closes the stream, so the
 * caller must close it.
 */
package hf.liveness.detect.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static InputStream openAsset(Context context, String filename) {
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    public static String readAsString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Decoding only after all bytes are collected keeps multi-byte UTF-8 characters intact.
        int ch = in.read();
        while (ch != -1) {
            bos.write(ch);
            ch = in.read();
        }
        return new String(bos.toByteArray(), "UTF-8");
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        byte[] buf = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // An empty stream returns an empty array.
        int len = in.read(buf);
        while (len != -1) {
            bos.write(buf, 0, len);
            len = in.read(buf);
        }
        return bos.toByteArray();
    }


}
