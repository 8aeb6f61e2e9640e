/*
 * Stores and reads single values in the private preferences file "share_date", choosing the typed
 * SharedPreferences call from the runtime class name of the value passed in.
 */
package hf.liveness.detect.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    private static final String SHARDDATE="share_date";

    public static void putPreference(Context context, String key,Object object){
        // A null value throws NullPointerException here; a value of any type other than the five
        // handled ones writes nothing, but the commit still runs.
        Class<? extends Object> cls=object.getClass();
        String type=cls.getSimpleName();
        SharedPreferences sp=context.getSharedPreferences(SHARDDATE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        if("String".equals(type)){
            editor.putString(key, (String) object);
        }else if("Integer".equals(type)){
            editor.putInt(key, (Integer)object);
        }else if("Boolean".equals(type)){
            editor.putBoolean(key, (Boolean)object);
        }else if("Float".equals(type)){
            editor.putFloat(key, (Float)object);
        } else if("Long".equals(type)){
            editor.putLong(key, (Long)object);
        }
        // commit writes synchronously and blocks the calling thread until the data is stored.
        editor.commit();
    }


    /**
     * The default value both selects the typed getter and is returned when the key is absent. An
     * unsupported type returns null, and reading a key stored under a different type throws
     * ClassCastException.
     */
    public static Object getPreference(Context context, String key,Object object){
        Class<? extends Object> cls=object.getClass();
        String type=cls.getSimpleName();
        SharedPreferences sp=context.getSharedPreferences(SHARDDATE, Context.MODE_PRIVATE);
        if("String".equals(type)){
            return sp.getString(key, (String)object);
        }else if("Integer".equals(type)){
            return sp.getInt(key, (Integer)object);
        }else if("Boolean".equals(type)){
            return sp.getBoolean(key, (Boolean)object);
        }else if("Float".equals(type)){
            return sp.getFloat(key, (Float)object);
        }else if("Long".equals(type)){
            return sp.getLong(key, (Long)object);
        }
        return null;
    }

}
