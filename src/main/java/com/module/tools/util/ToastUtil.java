/*
 * Shows short toasts from any thread: a call made off the main thread is posted to a main-looper
 * Handler and runs the same method again there. Every overload ends in show(int, String). A
 * non-zero icon replaces the toast's view with a centred TextView that has the icon above the
 * text, and centres the toast on screen. init must store the application context before the first
 * toast.
 */
package com.module.tools.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts, shown on the main thread whichever thread asks
 */
public class ToastUtil {
    private static Context context;
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void show(String msg) {
        show(0, msg);
    }

    /**
     * 调试用: the message with its tag
     */
    public static void show(String tag, String msg) {
        show(0, tag + ": " + msg);
    }

    /**
     * A toast with an icon above the text (0: none)
     */
    public static void show(final int iconRes, final String msg) {
        // A background thread may have no looper at all. myLooper then returns null, which also
        // differs from the main looper and takes the post path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(iconRes, msg);
                }
            });
            return;
        }
        // The toast is built with makeText even when its view is replaced, so it keeps the short
        // duration and a standard toast's defaults.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (iconRes != 0) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setGravity(Gravity.CENTER);
            text.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            toast.setView(text);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
