/*
 * Stores the given lists and map without copying them; toJson ignores its send flag and serializes
 * every field with a new Gson.
 */
package com.netease.nimlib.sdk.chatroom.model;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

/** Stand-in for the NetEase IM chat room notification: what happened, who did it, to whom. */
public class ChatRoomNotificationAttachment implements MsgAttachment {
    private final NotificationType type;
    private final String operatorNick;
    private final ArrayList<String> targets;
    private final ArrayList<String> targetNicks;
    private final Map<String, Object> extension;

    public ChatRoomNotificationAttachment(NotificationType type, String operatorNick, ArrayList<String> targets,
                                          ArrayList<String> targetNicks, Map<String, Object> extension) {
        this.type = type;
        this.operatorNick = operatorNick;
        this.targets = targets;
        this.targetNicks = targetNicks;
        this.extension = extension;
    }

    public NotificationType getType() {
        return type;
    }

    public String getOperatorNick() {
        return operatorNick;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public ArrayList<String> getTargetNicks() {
        return targetNicks;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    @Override
    public String toJson(boolean send) {
        return new Gson().toJson(this);
    }
}
