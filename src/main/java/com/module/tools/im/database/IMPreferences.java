/*
 * Stores the login account and token in the private "im" SharedPreferences file so they survive
 * restarts. init must run before any getter or saver, since until then the preferences field is
 * null.
 */
package com.module.tools.im.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存云信账号和 token，下次启动时自动登录
 */
public class IMPreferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("im", Context.MODE_PRIVATE);
    }

    public static String getUserAccount() {
        // Null when nothing was saved or a null was saved; IMLoginManager clears the values by
        // saving null.
        return preferences.getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserAccount(String account) {
        preferences.edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserToken() {
        return preferences.getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserToken(String token) {
        preferences.edit().putString(KEY_USER_TOKEN, token).apply();
    }
}
