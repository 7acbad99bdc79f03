package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM message type. */
public enum MsgTypeEnum {
    text, audio, image, custom, notification
}
