/*
 * Static facade over the one preferences file chosen by the most recent getInstance call; the
 * returned instance holds no state of its own. getData and putData choose the typed getter or
 * setter with instanceof checks in the same order, and fall back to String.
 */
package com.mellevex.east2westsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * getInstance selects the preferences file that the static getData and putData then use. A value's
 * type follows the default or the value given.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mInstance;
    private static SharedPreferences mPreferences;

    /**
     * Every call replaces the shared file, so a getData made after another caller's getInstance
     * reads that caller's file. Before any getInstance call, no file is set.
     */
    public static SharedPreferencesUtil getInstance(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (mInstance == null) mInstance = new SharedPreferencesUtil();
        return mInstance;
    }

    public static Object getData(String key, Object defValue) {
        if (defValue instanceof Integer) return mPreferences.getInt(key, (Integer) defValue);
        if (defValue instanceof Boolean) return mPreferences.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Long) return mPreferences.getLong(key, (Long) defValue);
        if (defValue instanceof Float) return mPreferences.getFloat(key, (Float) defValue);
        // A null default also lands here: getData("k", null) reads the key as a String and returns
        // null when it is absent.
        return mPreferences.getString(key, (String) defValue);
    }

    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, (String) value);
        // apply writes in the background, unlike the commit that ActivityE2W uses.
        editor.apply();
    }
}
