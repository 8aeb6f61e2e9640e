/*
 * Counts down a number of seconds on screen as mm:ss, updating once per second through a Handler
 * on the thread that created the view. startTimerTask cancels any earlier countdown and schedules
 * the ticks. When the count reaches zero, or stopTimerTask is called, the ticks stop, the optional
 * StopTimerTask gets stopTimer once and is then cleared. Detaching drops pending ticks but keeps
 * the running flag and remaining time, so reattaching restarts from the seconds left.
 */
package com.xm.sunxingzheapp.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TimerTaskTextView extends AppCompatTextView {

    final Handler handler = new Handler();
    int time;

    StopTimerTask stopTimerTask;
    boolean running;

    public TimerTaskTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimerTaskTextView(Context context) {
        super(context);
    }

    public TimerTaskTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StopTimerTask getStopTimerTask() {
        return stopTimerTask;
    }

    public void setStopTimerTask(StopTimerTask stopTimerTask) {
        this.stopTimerTask = stopTimerTask;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
    public void startTimerTask(int times){
        handler.removeCallbacksAndMessages(null);
        time = times;
        running = true;
        // Minutes and seconds are zero-padded to two digits, so 125 gives "02:05". Minutes above
        // 99 show more digits.
        String str = (time/60>9?time/60:"0"+time/60)+":"+(time%60>9?time%60:"0"+time%60);
        this.setText(str);
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Decrements before displaying, so the first tick after 1 s shows one second less
                // than the start value.
                time--;
                if (time > 0) {
                    String str = (time/60>9?time/60:"0"+time/60)+":"+(time%60>9?time%60:"0"+time%60);
                    TimerTaskTextView.this.setText(str);
                    //每过1000毫秒执行一次runnable
                    handler.postDelayed(this, 1000);
                }else{
                    // stopTimerTask sets time to 0 and clears the listener, so the "00:00" text
                    // and the stopTimer callback happen only once.
                    stopTimerTask();
                    setText("00:00");
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }
    public void stopTimerTask(){
        time = 0;
        running = false;
        handler.removeCallbacksAndMessages(null);
        if(stopTimerTask!=null)
            stopTimerTask.stopTimer();
        stopTimerTask = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && time > 0) {
            startTimerTask(time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public interface StopTimerTask{
        void startTimer();
        void stopTimer();
    }
}
