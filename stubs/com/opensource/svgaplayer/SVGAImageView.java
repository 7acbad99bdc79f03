// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer: an ImageView that "plays" its
// clip without drawing it. A started playback runs its loops (one, as the layouts set it) of
// LOOP_MS each, then stops and calls the callback's onFinished, so whatever waits on it moves on.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private static final long LOOP_MS = 2000;

    private static final int LOOPS = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SVGAVideoEntity videoItem;

    private SVGACallback callback;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * Starts the clip again from its beginning. Without a clip there is nothing to play.
     */
    public void startAnimation() {
        handler.removeCallbacks(finish);
        if (videoItem != null) {
            handler.postDelayed(finish, LOOPS * LOOP_MS);
        }
    }
}
