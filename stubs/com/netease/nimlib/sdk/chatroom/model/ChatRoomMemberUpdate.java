package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

/** Stand-in for the NetEase IM update of one's own chat room member data; what is left null stays. */
public class ChatRoomMemberUpdate {
    private String nick;
    private String avatar;
    private Map<String, Object> extension;

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
