/*
 * Keeps one static SoundPool and the IDs of the prompt sounds loaded into it. loadSounds must run
 * before play so that the IDs are set, and it recreates the pool after release. play stops the
 * previous stream first, so at most one prompt sounds at a time.
 */
package hf.liveness.detect.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import hf.liveness.detect.R;

public class SoundPlayer {
    private static final String TAG = SoundPlayer.class.getSimpleName();
    static Context appContext;
    /**
     * Up to 10 streams may play at once, all on the music stream.
     */
    public static SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    /**
     * Every ID stays 0 until loadSounds runs; SoundPool loads asynchronously, so a sound played
     * straight after loading may not sound yet.
     */
    public static int eyeSoundId = 0, shakeSoundId = 0, shakeSoundId2 = 0, mouthSoundId = 0, faceCenterSoundId = 0, noFaceSoundId = 0, multiFaceSoundId = 0, successSoundId = 0, failSoundId = 0;
    private static int lastStreamId = 0;

    public static void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Needs a pool, so after release call loadSounds first. The arguments are full left and right
     * volume, priority 0, loop 0 (play once) and normal rate.
     */
    public static void play(int id) { //0仅一次播放
        if (lastStreamId != 0) {
            soundPool.stop(lastStreamId);
        }

        // SoundPool returns 0 when playback fails, and the check above then skips stop on the next
        // call.
        lastStreamId = soundPool.play(id, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    public static void loadSounds(Context context) {
        appContext = context;
        if (soundPool == null) {
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
        }
        eyeSoundId = soundPool.load(appContext, R.raw.eye, 1);
        shakeSoundId = soundPool.load(appContext, R.raw.ctidshake, 1);
        // Both shake IDs are loaded from the same raw resource.
        shakeSoundId2 = soundPool.load(appContext, R.raw.ctidshake, 1);
        mouthSoundId = soundPool.load(appContext, R.raw.mouth, 1);
        faceCenterSoundId = soundPool.load(appContext, R.raw.face_center, 1);
        noFaceSoundId = soundPool.load(appContext, R.raw.no_face, 1);
        multiFaceSoundId = soundPool.load(appContext, R.raw.multi_face, 1);
        successSoundId = soundPool.load(appContext, R.raw.detect_success, 1);
        failSoundId = soundPool.load(appContext, R.raw.detect_fail, 1);
    }
}
