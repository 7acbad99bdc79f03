package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Plain stand-in for the NetEase IM voice message player (a device part): it checks the file and
 * reports the start and, on the main thread, the completion in the log; it plays no sound.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private final Context context;
    private String path;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void start(int audioStreamType) {
        if (path == null || !new File(path).isFile()) {
            Log.w(TAG, "no such file: " + path);
            return;
        }
        Log.i(TAG, "start " + path + " on stream " + audioStreamType);
        new Handler(context.getMainLooper()).post(() -> Log.i(TAG, "completion " + path));
    }

    public void stop() {
        Log.i(TAG, "stop " + path);
    }
}
