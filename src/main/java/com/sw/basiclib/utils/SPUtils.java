/*
 * Wraps one SharedPreferences file. put picks the typed editor method from the runtime class of
 * the value, and get picks the typed getter from the runtime class of the default.
 */
package com.sw.basiclib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sw.basiclib.base.BaseApplication;

/**
 * The app's key-value store (SharedPreferences file "share_data"). A value is stored with the type
 * it has; get returns it in the type of the default given.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * Looked up on every call through BaseApplication.getInstance, so it needs the Application's
     * onCreate to have run.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Types other than the five handled are stored as text; for example, a Double 1.5 becomes
     * "1.5" and must be read back with a String default. A null value becomes the text "null".
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once, so a get right after sees them, while the
        // disk write happens in the background.
        editor.apply();
    }

    /**
     * The default's type must match how the key was stored. An Integer default on a key saved as a
     * String makes SharedPreferences throw ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A null or other-typed default reads the key as a string; the default itself is converted
        // to text unless it is null.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
