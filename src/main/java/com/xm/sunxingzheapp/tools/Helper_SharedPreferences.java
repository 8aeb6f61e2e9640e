package com.xm.sunxingzheapp.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xm.sunxingzheapp.app.MyAppcation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Key-value settings of the app, kept in one private preferences file. Missing keys read as "",
 * false and 0.
 */
public class Helper_SharedPreferences {

    private static final String SP_NAME = "app_config";

    private static SharedPreferences getSp() {
        return MyAppcation.getMyAppcation().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setStrSp(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * "" when the key is missing.
     */
    public static String getStrSp(String key) {
        return getSp().getString(key, "");
    }

    public static void setBoolSp(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * false when the key is missing.
     */
    public static boolean getBoolSp(String key) {
        return getSp().getBoolean(key, false);
    }

    public static boolean getBoolSp(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setIntSp(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    /**
     * 0 when the key is missing.
     */
    public static int getIntSp(String key) {
        return getSp().getInt(key, 0);
    }

    /**
     * Stores a Serializable object as Base64 text of its serialized form; null removes the key.
     */
    public static void setObjSp(String key, Object object) {
        if (object == null) {
            clearSharePref(key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            setStrSp(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            Log.d("Helper_SharedPreferences", e.getMessage());
        }
    }

    /**
     * The object stored by setObjSp, or null when the key is missing or its class has changed.
     */
    public static Object getObjSp(String key) {
        String str = getStrSp(key);
        if (str.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            Log.d("Helper_SharedPreferences", e.getMessage());
            return null;
        }
    }

    /**
     * Removes one key.
     */
    public static void clearSharePref(String key) {
        getSp().edit().remove(key).apply();
    }
}
