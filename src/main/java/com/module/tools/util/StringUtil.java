/*
 * Looks up string resources with the application context kept by init, which must run first, and
 * reverses strings.
 */
package com.module.tools.util;

import android.content.Context;
import android.support.annotation.StringRes;

public class StringUtil {
    private static Context context;

    public static void init(Context context) {
        StringUtil.context = context.getApplicationContext();
    }

    public static String getString(@StringRes int id) {
        return context.getString(id);
    }

    public static String reverse(String str) {
        // StringBuilder.reverse keeps surrogate pairs together, so characters outside the basic
        // plane stay intact; a null str throws.
        return new StringBuilder(str).reverse().toString();
    }
}
