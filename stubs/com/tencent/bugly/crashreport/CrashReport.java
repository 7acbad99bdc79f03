/*
 * Plain stand-in for Tencent Bugly's crash reporting, a remote service: it reports nothing to
 * anyone, so no run of the app reaches Bugly's servers.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
