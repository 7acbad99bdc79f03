package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM session type. */
public enum SessionTypeEnum {
    P2P, ChatRoom
}
