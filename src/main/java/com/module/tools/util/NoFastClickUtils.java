package com.module.tools.util;

import android.os.SystemClock;

/**
 * 避免用户多次点击: isFastClick() is true when the click may go ahead, that is when at least
 * MIN_INTERVAL ms have passed since the last click it let through, and then counts this one.
 */
public class NoFastClickUtils {
    /**
     * A room switch asked for inside a room reaches MainActivity.jumpRoom's check 500 ms after the
     * click that asked for it, and must still go ahead
     */
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // (a clock that went back lets the click through)
        if (now >= lastClickTime && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
