/*
 * Stand-in for com.sensetime.liveness.motion.MotionLivenessActivity (the SenseTime motion
 * liveness screen, not served by any registry). A plain stand-in for a device: the front camera
 * sees the image file that the system property "app.camera" names. The motions are not checked
 * (that is SenseTime's own model, not rebuilt); the face seen is left, as the SDK leaves it, in
 * its result folder (sensetime/interactive_liveness/image.jpg on external storage) and the screen
 * answers RESULT_OK. Without its api key (extra_api_key) or with no camera picture it tells the
 * user so and answers RESULT_CANCELED.
 */
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MotionLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String picture = System.getProperty("app.camera");
        if (TextUtils.isEmpty(getIntent().getStringExtra("extra_api_key")) || TextUtils.isEmpty(picture)
                || !copy(new File(picture), new File(Environment.getExternalStorageDirectory(), "sensetime/interactive_liveness/image.jpg"))) {
            Toast.makeText(this, "活体检测不可用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    private static boolean copy(File from, File to) {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
