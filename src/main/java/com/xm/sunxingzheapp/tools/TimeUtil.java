/*
 * Wraps CountDownTimer and forwards each tick and the finish to an optional TimeListener.
 * startTark starts the countdown five seconds after it is called.
 */
package com.xm.sunxingzheapp.tools;

import android.os.CountDownTimer;
import android.os.Handler;

public class TimeUtil extends CountDownTimer {
    public TimeUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * While null, ticks and the finish are dropped; it can be set or replaced while the countdown
     * runs.
     */
    private TimeListener timeListener;

    @Override
    public void onFinish() {
        if (timeListener != null) {
            timeListener.timeFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (timeListener != null) {
            timeListener.timeOnTick(millisUntilFinished);
        }
    }

    public TimeListener getTimeListener() {
        return timeListener;

    }

    public void setTimeListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /**
     * 倒计时的监听
     */
    public interface TimeListener {
        void timeFinish();

        void timeOnTick(long millisUntilFinished);
    }


    /**
     * new Handler() uses the calling thread's Looper, so the caller needs one. The countdown
     * begins 5000 ms later, and start() then runs it for the full millisInFuture.
     */
    public void startTark() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TimeUtil.this.start();
            }
        }, 5000);
    }
}
