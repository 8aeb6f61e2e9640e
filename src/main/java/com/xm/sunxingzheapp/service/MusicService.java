package com.xm.sunxingzheapp.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.xm.sunxingzheapp.exception.MyException;

/**
 * Plays one voice prompt and stops. The intent's int extra "type" names the sound: raw resource
 * voice_&lt;type&gt; (4 booked, 5 car in use, 6 car returned, other numbers from voice pushes).
 * A type with no such sound plays nothing.
 */
public class MusicService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int type = intent == null ? 0 : intent.getIntExtra("type", 0);
        int resId = getResources().getIdentifier("voice_" + type, "raw", getPackageName());
        // A new prompt replaces the one still playing.
        release();
        if (resId != 0) {
            try {
                mediaPlayer = MediaPlayer.create(this, resId);
            } catch (Exception e) {
                MyException.printStackTrace(e);
            }
        }
        if (mediaPlayer == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int id = startId;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                stopSelf(id);
            }
        });
        mediaPlayer.start();
        return START_NOT_STICKY;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
