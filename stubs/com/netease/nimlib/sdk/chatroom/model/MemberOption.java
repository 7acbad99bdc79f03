package com.netease.nimlib.sdk.chatroom.model;

/** Stand-in for the NetEase IM chat room member operation's target. */
public class MemberOption {
    private final String roomId;
    private final String account;

    public MemberOption(String roomId, String account) {
        this.roomId = roomId;
        this.account = account;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }
}
