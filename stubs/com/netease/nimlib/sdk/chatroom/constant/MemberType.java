package com.netease.nimlib.sdk.chatroom.constant;

/** Stand-in for the NetEase IM chat room member type; LIMITED is a blacklisted member. */
public enum MemberType {
    UNKNOWN, GUEST, NORMAL, CREATOR, ADMIN, LIMITED
}
