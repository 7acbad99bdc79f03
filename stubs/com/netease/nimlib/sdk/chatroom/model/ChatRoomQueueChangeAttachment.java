package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase IM chat room queue change notification: the key and its new value. The
 * server also sends member exit and kick notices as this type, since the app reads them as one.
 */
public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(NotificationType type, String operatorNick, ArrayList<String> targets,
                                         ArrayList<String> targetNicks, String key, String content) {
        super(type, operatorNick, targets, targetNicks, null);
        this.key = key;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }
}
