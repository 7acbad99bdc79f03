/*
 * Keeps the current account in one static field, set by IMApplication and IMLoginManager and
 * cleared on failed login and on logout.
 */
package com.module.tools.im.database;

/**
 * 当前登录的云信账号（内存）
 */
public class IMCache {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        IMCache.account = account;
    }
}
