package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** Stand-in for the NetEase IM chat room entry request: the room and the extension the member shows. */
public class EnterChatRoomData {
    private final String roomId;
    private Map<String, Object> extension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
