package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM chat room info: its id and how many members are in it. */
public class ChatRoomInfo {
    private final String roomId;
    private final int onlineUserCount;

    public ChatRoomInfo(String roomId, int onlineUserCount) {
        this.roomId = roomId;
        this.onlineUserCount = onlineUserCount;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }
}
