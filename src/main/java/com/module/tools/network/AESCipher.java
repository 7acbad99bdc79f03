package com.module.tools.network;

import android.content.Context;

import java.util.List;

/**
 * Extra cookies for the web pages (BrowserActivity). Nothing in the app gives this class a key or
 * an algorithm, so it encrypts nothing: addCookie() gives the pages the server's session cookies
 * that HttpUtil keeps, as "name=value" strings.
 */
public class AESCipher {

    public static void init(Context context) {
        // nothing to set up
    }

    public static List<String> addCookie() {
        return HttpUtil.cookies();
    }
}
