package com.module.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings. A missing string reads as "", a missing set as an empty one.
 */
public class SharedPreferenceUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean exist(String key) {
        return sp.contains(key);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /** A missing key reads as the given value. */
    public static boolean getBoolean(String key, boolean missing) {
        return sp.getBoolean(key, missing);
    }

    public static void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * A copy: callers change it and save it again (the set Android hands out must not be changed)
     */
    public static Set<String> getStringSet(String key) {
        return new HashSet<>(sp.getStringSet(key, new HashSet<String>()));
    }

    public static void saveStringSet(String key, Set<String> value) {
        sp.edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
