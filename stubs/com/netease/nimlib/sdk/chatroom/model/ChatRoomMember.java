package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.Map;

/** Stand-in for the NetEase IM chat room member: a copy of what the server holds, free to change. */
public class ChatRoomMember {
    /**
     * roomId can be set but not read in this stub, unlike the SDK class, which has getRoomId. The
     * account, extension, level, blacklist and online flags are fixed at construction, where the
     * SDK class has setters for them.
     */
    private String roomId;
    private final String account;
    private String nick;
    private String avatar;
    private final Map<String, Object> extension;
    private MemberType memberType;
    private final int memberLevel;
    private final boolean inBlackList;
    private final boolean online;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, Map<String, Object> extension,
                          MemberType memberType, int memberLevel, boolean inBlackList, boolean online) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.memberType = memberType;
        this.memberLevel = memberLevel;
        this.inBlackList = inBlackList;
        this.online = online;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(MemberType memberType) {
        this.memberType = memberType;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public boolean isInBlackList() {
        return inBlackList;
    }

    public boolean isOnline() {
        return online;
    }
}
