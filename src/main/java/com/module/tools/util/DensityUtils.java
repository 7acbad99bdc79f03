package com.module.tools.util;

import android.content.Context;

/**
 * dp to px; PXUtil and com.didiyun.android.util.DensityUtils use this one
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
