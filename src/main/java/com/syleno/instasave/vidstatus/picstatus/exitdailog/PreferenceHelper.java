/*
 * Stores booleans, ints and string lists in one private named SharedPreferences file. This file is
 * separate from the default file that PrefsUtils uses, so keys written through one class are not
 * visible to the other. With a null context, the static getters return the given default and the
 * setters do nothing.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class PreferenceHelper {

    private static final String PREF_NAME = "CHUMOB+CO.,+LTD.";

    public PreferenceHelper() {
    }

    public static ArrayList<String> getListString(Context context, String key) {
        // A missing key gives null, which Gson parses to null, so the method then returns an empty
        // list.
        String savedListString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, null);

        Gson gson = new GsonBuilder().create();

        ArrayList<String> storedList = gson.fromJson(savedListString, ArrayList.class);

        if (storedList == null) {
            storedList = new ArrayList<>();
        }
        return storedList;
    }


    /**
     * Reads a list saved as a count under name_size plus one key per index. For "apps" with a size
     * of 2 it reads "apps_0" and "apps_1". Any missing entry becomes a null element, and a missing
     * size gives an empty list.
     */
    public ArrayList<String> loadArray(String arrayName, Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREF_NAME, 0);
        int size = prefs.getInt(arrayName + "_size", 0);
        ArrayList<String> array = new ArrayList<>();
        for (int i = 0; i < size; i++)
            array.add(prefs.getString(arrayName + "_" + i, null));
        return array;
    }

    public static void saveBoolean(Context activity, String key, boolean value) {
        if (activity != null) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            // commit() saves synchronously, so the value is persisted before this method returns.
            editor.commit();
        }
    }

    public static boolean getBoolean(Context activity, String key, boolean defaultValue) {
        if (activity != null)
            return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        else
            return defaultValue;
    }

    public static void saveInt(Context activity, String key, int value) {
        if (activity != null) {
            SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static int getInt(Context activity, String key, int defaultValue) {
        if (activity != null)
            return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
        else
            return defaultValue;
    }


}
