package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM message attachment; a custom one travels as its toJson(true). */
public interface MsgAttachment {
    String toJson(boolean send);
}
