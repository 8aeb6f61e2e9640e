/*
 * Stand-in for com.sensetime.liveness.motion.MotionLivenessActivity (the SenseTime motion
 * liveness screen, not served by any registry). A plain stand-in: the liveness check needs the
 * front camera and SenseTime's cloud, which are not rebuilt, so it checks nothing; it tells the
 * user so and returns RESULT_CANCELED with no result to the screen that started it.
 */
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class MotionLivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "活体检测不可用", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
