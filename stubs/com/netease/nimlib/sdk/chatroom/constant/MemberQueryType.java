package com.netease.nimlib.sdk.chatroom.constant;

/**
 * Stand-in for the NetEase IM chat room member query: NORMAL is every fixed member (creator,
 * managers, normal and blacklisted members), ONLINE_NORMAL the fixed ones online, GUEST the online
 * guests.
 */
public enum MemberQueryType {
    NORMAL, ONLINE_NORMAL, GUEST
}
