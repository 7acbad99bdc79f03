/*
 * Converts dp to px through DensityUtils, using either the application context kept by init, which
 * must run first, or a context the caller passes.
 */
package com.module.tools.util;

import android.content.Context;

public class PXUtil {
    private static Context context;

    public static void init(Context context) {
        PXUtil.context = context.getApplicationContext();
    }

    public static int dip2px(int dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
