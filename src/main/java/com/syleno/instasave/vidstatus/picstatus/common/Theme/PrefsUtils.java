/*
 * Wraps the app's default SharedPreferences with typed write and read overloads for String,
 * boolean, float, int and long. Each write gets an editor, stores one value and calls commit(), so
 * it blocks until the save finishes and returns whether it succeeded. Each read returns the stored
 * value, or the caller's default when the key is absent. A key must be read with the same type it
 * was written with, because SharedPreferences throws ClassCastException on a type mismatch.
 */
package com.syleno.instasave.vidstatus.picstatus.common.Theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {

    /**
     * Returns false without touching storage when the context, key or value is null, so a null
     * string is never stored.
     */
    public static boolean write(Context context, String key, String value) {
        if (context == null || key == null || value == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * The primitive overloads check only the context and key, since a primitive value cannot be
     * null.
     */
    public static boolean write(Context context, String key, boolean value) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean write(Context context, String key, float value) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean write(Context context, String key, int value) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean write(Context context, String key, long value) {
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Unlike the writers, the readers do not check for a null context, so callers must pass a
     * usable one.
     */
    public static String read(Context context, String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    public static boolean read(Context context, String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    public static float read(Context context, String key, float defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getFloat(key, defValue);
    }

    public static int read(Context context, String key, int defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defValue);
    }

    public static long read(Context context, String key, long defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, defValue);
    }

}
