package library.cdpdata.com.cdplibrary.util;

import android.content.SharedPreferences;

/**
 * SharedPreferences 存取. init must run first (CDPDataApi.init does it).
 */
public class SPUtil {

    private static SharedPreferences sSharedPreferences;

    public static void init(SharedPreferences sharedPreferences) {
        sSharedPreferences = sharedPreferences;
    }

    /**
     * Stores String, Integer, Boolean, Float and Long under their own type; other types store
     * nothing.
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = sSharedPreferences.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        editor.apply();
    }

    /**
     * The default value's type picks the getter, and the value comes back boxed in that type.
     * Other default types give null.
     */
    public static Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sSharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
