package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM client's online status, as its online status observers hear it. */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT, FORBIDDEN, NET_BROKEN
}
