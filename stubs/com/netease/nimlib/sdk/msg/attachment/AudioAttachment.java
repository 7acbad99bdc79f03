package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

/** Stand-in for the NetEase IM voice attachment: the file and its length in ms (one device, one file). */
public class AudioAttachment implements MsgAttachment {
    private final String path;
    private final long duration;

    public AudioAttachment(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
