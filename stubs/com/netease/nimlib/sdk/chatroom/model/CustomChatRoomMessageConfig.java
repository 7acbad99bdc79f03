package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM chat room message options; the in-process server keeps no room history. */
public class CustomChatRoomMessageConfig {
    public boolean skipHistory;
}
