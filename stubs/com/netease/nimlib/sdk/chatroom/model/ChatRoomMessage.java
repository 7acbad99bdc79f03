package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Stand-in for the NetEase IM chat room message (see IMServer). A received one carries its
 * sender's nick and member extension; one built here has none.
 */
public class ChatRoomMessage extends IMMessage {
    private String fromNick;
    private ChatRoomMessageExtension extension;
    private CustomChatRoomMessageConfig config;

    public ChatRoomMessage(String fromAccount, String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        super(fromAccount, roomId, SessionTypeEnum.ChatRoom, msgType, content, attachment, System.currentTimeMillis());
    }

    /** The server's copy for a member: direction In, with the sender as the room knows it. */
    public ChatRoomMessage incoming(MsgAttachment attachment, ChatRoomMessageExtension extension) {
        ChatRoomMessage copy = (ChatRoomMessage) incoming(getSessionId(), attachment);
        copy.fromNick = extension.getSenderNick();
        copy.extension = extension;
        return copy;
    }

    public String getFromNick() {
        return fromNick;
    }

    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return extension;
    }

    public void setChatRoomConfig(CustomChatRoomMessageConfig config) {
        this.config = config;
    }
}
