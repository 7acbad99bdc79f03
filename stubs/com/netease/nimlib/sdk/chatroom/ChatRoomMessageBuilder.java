/*
 * Builds chat room messages whose sender is whatever IMServer.me() returns when built.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.IMServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/** Stand-in for the NetEase IM chat room message builder: messages from the logged-in account. */
public class ChatRoomMessageBuilder {
    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return new ChatRoomMessage(IMServer.me(), roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return new ChatRoomMessage(IMServer.me(), roomId, MsgTypeEnum.custom, null, attachment);
    }
}
