package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.Gson;

/**
 * Stand-in for the NetEase IM image attachment. In-process the sent file is the received one, so
 * the path, the thumbnail and the url are the same file.
 */
public class ImageAttachment implements MsgAttachment {
    private final String path;

    public ImageAttachment(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getThumbPath() {
        return path;
    }

    public String getUrl() {
        return path;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
