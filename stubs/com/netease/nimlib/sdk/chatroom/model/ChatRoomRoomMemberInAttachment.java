package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

/** Stand-in for the NetEase IM notification that a member entered the chat room. */
public class ChatRoomRoomMemberInAttachment extends ChatRoomNotificationAttachment {
    public ChatRoomRoomMemberInAttachment(String operatorNick, ArrayList<String> targets, ArrayList<String> targetNicks) {
        super(NotificationType.ChatRoomMemberIn, operatorNick, targets, targetNicks, null);
    }
}
