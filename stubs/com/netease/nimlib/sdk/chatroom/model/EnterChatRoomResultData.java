package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM chat room entry result: the room and oneself as its member. */
public class EnterChatRoomResultData {
    private final String roomId;
    private final String account;
    private final ChatRoomInfo roomInfo;
    private final ChatRoomMember member;

    public EnterChatRoomResultData(String roomId, String account, ChatRoomInfo roomInfo, ChatRoomMember member) {
        this.roomId = roomId;
        this.account = account;
        this.roomInfo = roomInfo;
        this.member = member;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
