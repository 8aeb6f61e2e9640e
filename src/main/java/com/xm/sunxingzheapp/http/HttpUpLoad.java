/*
 * Sends one file to the server as a hand-built multipart POST over HttpURLConnection and reports
 * the result on the UI thread. startUpLoad writes two text fields through writeField, then the
 * file part, then the closing boundary, and reads the reply body with readAll. A 2xx code goes to
 * the listener; any other code, or an IOException, goes to a GetDataErrorListener built around the
 * dismiss callback. The connection is disconnected on every path.
 */
package com.xm.sunxingzheapp.http;

import android.app.Activity;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.xm.sunxingzheapp.app.MyAppcation;
import com.xm.sunxingzheapp.exception.MyException;
import com.xm.sunxingzheapp.myinterface.DisssmissInterFace;
import com.xm.sunxingzheapp.myinterface.GetDataInterFace;
import com.xm.sunxingzheapp.tools.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/**
 * Uploads one image file as multipart/form-data (the OCR service's api_key, api_secret and
 * image_file fields) and hands the raw answer to the listener. It blocks, so it runs on a worker
 * thread; both callbacks run on the activity's UI thread.
 */
public class HttpUpLoad {

    private static final String TAG = HttpUpLoad.class.getSimpleName();
    /**
     * Fixed once per class load from the clock, so every upload in the process shares it; in
     * multipart, the boundary must not occur inside the part data or the body would split early.
     */
    private static final String BOUNDARY = "----HttpUpLoadBoundary" + System.currentTimeMillis();
    /**
     * Multipart framing needs CRLF line ends, not the platform separator.
     */
    private static final String LINE_END = "\r\n";

    public static void startUpLoad(Activity activity, String url, String filePath,
                                   final GetDataInterFace<String> listener, DisssmissInterFace in) {
        // Built before the try so both the HTTP-error path and the IOException path report through
        // the same listener and dismiss callback.
        final GetDataErrorListener errorListener = new GetDataErrorListener(in);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(MyAppcation.getServerUrl(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            writeField(out, "api_key", "YOUR_API_KEY");
            writeField(out, "api_secret", "YOUR_API_SECRET");
            File file = new File(filePath);
            // Header of the file part: the two LINE_ENDs make the blank line that separates
            // headers from the raw bytes that follow, and filename is the file's own name.
            out.write(("--" + BOUNDARY + LINE_END
                    + "Content-Disposition: form-data; name=\"image_file\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: image/jpeg" + LINE_END + LINE_END).getBytes("utf-8"));
            InputStream fileIn = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                // Copies in 4 KB chunks and writes only len bytes, so a short last read adds no
                // stale buffer bytes; a 10000-byte file goes out as 4096, 4096, then 1808.
                while ((len = fileIn.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                fileIn.close();
            }
            // A CRLF ends the file data, then the boundary followed by "--" marks it as the last
            // part.
            out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("utf-8"));
            out.flush();
            out.close();

            // getResponseCode waits for the server's status, so the request completes here.
            final int code = conn.getResponseCode();
            // For codes of 400 and above the body is on the error stream, which can be null;
            // readAll turns null into an empty array.
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final byte[] data = readAll(is);
            final String result = new String(data, "utf-8");
            Log.d(TAG, url + "==>" + code + " " + result);
            // code, data and result are final so this Runnable can read them on the UI thread
            // after the method has returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only 2xx counts as success; any other code is wrapped in a ServerError that
                    // carries the status and raw body, with no headers.
                    if (code >= 200 && code < 300) {
                        listener.onResponse(result);
                    } else {
                        errorListener.onErrorResponse(new ServerError(new NetworkResponse(code, data,
                                Collections.<String, String>emptyMap(), false)));
                    }
                }
            });
        } catch (final IOException e) {
            // Failures while connecting, writing, reading the file or reading the reply all land
            // here and are reported as a NetworkError.
            MyException.printStackTrace(e);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errorListener.onErrorResponse(new NetworkError(e));
                }
            });
        } finally {
            if (conn != null) {
                // Releases the connection whether the upload succeeded or failed.
                conn.disconnect();
            }
        }
    }

    /**
     * Writes one text part: boundary line, disposition header, blank line, then the value and a
     * CRLF, all encoded as UTF-8.
     */
    private static void writeField(DataOutputStream out, String name, String value) throws IOException {
        out.write(("--" + BOUNDARY + LINE_END
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END + LINE_END
                + value + LINE_END).getBytes("utf-8"));
    }

    /**
     * Reads the stream to its end into a byte array and closes it; a null stream gives an empty
     * array instead of an exception.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (is == null) {
            return bos.toByteArray();
        }
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        return bos.toByteArray();
    }
}
