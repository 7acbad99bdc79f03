/*
 * Hides and shows the soft keyboard through an InputMethodManager fetched once in init, so init
 * must run first. It also tells whether a touch missed a view, using TouchUtil's screen-coordinate
 * test.
 */
package com.module.tools.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private static InputMethodManager imm;

    public static void init(Context context) {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used, so the hide still targets
        // this activity's window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Focus comes first because the input method attaches to the focused view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True when the touch falls outside the view; false without a view
     */
    public static boolean notClickOnTheView(View view, MotionEvent event) {
        return view != null && !TouchUtil.isTouchingTheView(view, event);
    }
}
