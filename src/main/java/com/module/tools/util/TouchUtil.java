package com.module.tools.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class TouchUtil {

    public static void init(Context context) {
        // nothing to keep: the view and the event carry all it needs
    }

    /**
     * Whether the finger of the event is over the view (screen coordinates)
     */
    public static boolean isTouchingTheView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
