/*
 * Gives the status bar height in px through ScreenUtils, using the application context that init
 * must store first.
 */
package com.module.tools.util;

import android.content.Context;

public class StatusBarUtil {
    private static Context context;

    public static void init(Context context) {
        StatusBarUtil.context = context.getApplicationContext();
    }

    public static int getStatusBarHeight() {
        return ScreenUtils.getStatusHeight(context);
    }
}
