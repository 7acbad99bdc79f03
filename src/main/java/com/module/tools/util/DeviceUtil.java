package com.module.tools.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DeviceUtil {
    private static Context context;
    private static String uuid;

    /**
     * The device id is made once and kept for later starts
     */
    public static void init(Context context) {
        DeviceUtil.context = context.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
    }

    public static String getUUID() {
        return uuid;
    }

    /**
     * A new {width, height} in px on each call
     */
    public static Integer[] getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Integer[]{dm.widthPixels, dm.heightPixels};
    }
}
