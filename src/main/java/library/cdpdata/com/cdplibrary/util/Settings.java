package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 活体检测设置: the difficulty and the motion sequence handed to the liveness screen, as
 * CDPDataApi.setDifficulty and setDetectList stored them.
 */
public enum Settings {
    INSTANCE;

    /**
     * Preference keys, spelled as CDPDataApi writes them.
     */
    private static final String KEY_DIFFICULTY = "comlexity";
    private static final String KEY_SEQUENCES = "detectList";

    /**
     * Used when nothing was set: difficulty 2 and the motions 0, 1, 2, 3 in that order.
     */
    private static final String DEFAULT_DIFFICULTY = "2";
    private static final String DEFAULT_SEQUENCES = "0,1,2,3";

    /**
     * 检测难度: the stored number. A value that is not a number throws NumberFormatException.
     */
    public int getDifficulty(Context context, SharedPreferences sharedPreferences) {
        String value = sharedPreferences.getString(KEY_DIFFICULTY, DEFAULT_DIFFICULTY);
        return Integer.parseInt(value.trim());
    }

    /**
     * 动作序列: the stored list, motion codes separated by commas (spaces around them are
     * ignored), e.g. "2,0,1" gives {2, 0, 1}.
     */
    public int[] getSequencesInt(Context context, SharedPreferences sharedPreferences) {
        String value = sharedPreferences.getString(KEY_SEQUENCES, DEFAULT_SEQUENCES);
        String[] items = value.split(",");
        int[] sequences = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            sequences[i] = Integer.parseInt(items[i].trim());
        }
        return sequences;
    }
}
